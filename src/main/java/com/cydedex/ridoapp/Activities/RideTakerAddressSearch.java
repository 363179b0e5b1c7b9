package com.cydedex.ridoapp.Activities;

import android.os.Bundle;
import android.widget.EditText;

/**
 * Address search screen: one address field, filled with the place a RideTakerPlacesAdapter row
 * hands back.
 */
public class RideTakerAddressSearch extends BaseActivity {

    EditText Rido_address_edittext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Rido_address_edittext = new EditText(this);
        setContentView(Rido_address_edittext);
    }

    public void Rido_address_setText(String placename, int searchdataitem) {
        Rido_address_edittext.setText(placename);
    }
}
