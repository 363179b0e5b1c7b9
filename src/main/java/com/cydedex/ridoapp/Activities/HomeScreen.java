/*
 * Hosts the app's side menu. The drawer lists the titles from home_menu_titles, and each row is
 * mapped by its position to an id in home_menu_ids. Displayview swaps the fragment for that id
 * into Home_screen_container. The profile header above the list is filled through the Menuview
 * callbacks that MenupresenterImpl makes, and tapping the header goes through the presenter to the
 * account screen. Each shown fragment calls Actionbartitle with its own id to set the toolbar
 * title. On start, a one-shot preference flag chooses whether refer and earn or home is shown
 * first.
 */
package com.cydedex.ridoapp.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cydedex.ridoapp.Fragments.ContactUsFragment;
import com.cydedex.ridoapp.Fragments.Emergencycontactfragment;
import com.cydedex.ridoapp.Fragments.FarechartFragment;
import com.cydedex.ridoapp.Fragments.HomeFragment;
import com.cydedex.ridoapp.Fragments.Howitworksfragment;
import com.cydedex.ridoapp.Fragments.MyAccountFragment;
import com.cydedex.ridoapp.Fragments.ReferandearnFragment;
import com.cydedex.ridoapp.Fragments.RideHistoryFragment;
import com.cydedex.ridoapp.Fragments.faqfragment;
import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.View.Menuview;
import com.cydedex.ridoapp.Widgets.MessageAlert;
import com.cydedex.ridoapp.Widgets.ViewDialog;
import com.cydedex.ridoapp.presenter.Menupresenter;
import com.cydedex.ridoapp.presenter.PresenterImpl.MenupresenterImpl;

/**
 * Side-menu host. Menu numbers: 1 home, 2 ride history, 3 fare chart, 4 contact us, 5 refer and
 * earn, 7 FAQ, 9 my account, 10 emergency contact, 11 how it works.
 */
public class HomeScreen extends BaseActivity implements Menuview {
    /**
     * Name of the private preferences file read in onCreate; the refer-and-earn flag is kept in
     * it.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
    SharedPreferences sharedPreferences;
    Menupresenter rMenupresenter;
    DrawerLayout Home_screen_drawer_layout;
    ListView Home_screen_menu_listview;
    TextView Menu_profile_name_textview, Menu_profile_mobileno_textview;
    int[] menuids;
    String[] menutitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // menuids and menutitles are parallel arrays. Row i of the list shows menutitles[i] and
        // opens menuids[i], so both resources must keep the same length and order.
        menuids = getResources().getIntArray(R.array.home_menu_ids);
        menutitles = getResources().getStringArray(R.array.home_menu_titles);

        Home_screen_drawer_layout = (DrawerLayout) findViewById(R.id.Home_screen_drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, Home_screen_drawer_layout, toolbar,
                R.string.home_drawer_open, R.string.home_drawer_close);
        Home_screen_drawer_layout.addDrawerListener(toggle);
        toggle.syncState();

        Home_screen_menu_listview = (ListView) findViewById(R.id.Home_screen_menu_listview);
        // The header is inflated against the list but with attachToRoot false, so it gets list
        // layout parameters and is attached only by addHeaderView.
        View header = getLayoutInflater().inflate(R.layout.nav_header, Home_screen_menu_listview, false);
        Menu_profile_name_textview = (TextView) header.findViewById(R.id.Menu_profile_name_textview);
        Menu_profile_mobileno_textview = (TextView) header.findViewById(R.id.Menu_profile_mobileno_textview);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rMenupresenter is assigned later in onCreate, but a click can only arrive after
                // onCreate returns, so it is set by then.
                rMenupresenter.OnClickEditProfile();
            }
        });
        // The header is added before setAdapter, which older platform versions require.
        Home_screen_menu_listview.addHeaderView(header);
        Home_screen_menu_listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, menutitles));
        Home_screen_menu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header occupies position 0, so the header count is subtracted. With one
                // header, a tap at position 3 opens menuids[2].
                Displayview(menuids[position - Home_screen_menu_listview.getHeaderViewsCount()]);
            }
        });

        // The presenter is created after the header views are bound, so its setMenuprofile
        // callback can fill them.
        rMenupresenter = MenupresenterImpl.newInstance(this);
        rMenupresenter.viewmenuprofile();

        // CouponActivity sets 1 when the user asks for a referral coupon; it is shown once.
        if (sharedPreferences.getInt("Rido_Reffer_and_earn_status", 0) == 1) {
            // The flag is reset and written synchronously with commit before navigating, so a
            // later launch shows home instead of refer and earn again.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("Rido_Reffer_and_earn_status", 0);
            editor.commit();
            Displayview(5);
        } else {
            Displayview(1);
        }
    }

    /**
     * Builds a new fragment on every call, even for the screen already shown, and only the ids
     * listed in the class comment have a case.
     */
    public void Displayview(int menuid) {
        Fragment fragment = null;
        switch (menuid) {
            case 1:
                fragment = new HomeFragment();
                break;
            case 2:
                fragment = new RideHistoryFragment();
                break;
            case 3:
                fragment = new FarechartFragment();
                break;
            case 4:
                fragment = new ContactUsFragment();
                break;
            case 5:
                fragment = new ReferandearnFragment();
                break;
            case 7:
                fragment = new faqfragment();
                break;
            case 9:
                fragment = new MyAccountFragment();
                break;
            case 10:
                fragment = new Emergencycontactfragment();
                break;
            case 11:
                fragment = new Howitworksfragment();
                break;
        }
        // replace is not added to the back stack, so Back leaves the activity rather than
        // returning to the previous menu screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.Home_screen_container, fragment).commit();
        Home_screen_drawer_layout.closeDrawer(GravityCompat.START);
    }

    /**
     * Called by the shown fragment from onCreateView; it only sets the toolbar title.
     */
    public void Actionbartitle(int menuid) {
        // There is no break, so if an id appears twice the last matching title wins; an id that is
        // not found leaves the title unchanged.
        for (int i = 0; i < menuids.length; i++) {
            if (menuids[i] == menuid) {
                getSupportActionBar().setTitle(menutitles[i]);
            }
        }
    }

    @Override
    public void NavigatetoEditProfile() {
        // Editing the profile opens the my account screen, menu id 9.
        Displayview(9);
    }

    @Override
    public void NavigatePaytmSignUp() {
        final Dialog dialog = new Dialog(HomeScreen.this);
        // A no-title window must be requested before setContentView, and the transparent
        // background lets the layout's own shape show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.message_dialog_box);
        TextView text = (TextView) dialog.findViewById(R.id.Rido_text_dialog);
        Spanned htmlAsSpanned = Html.fromHtml("Your mobile number is not registered with Paytm. Please register with Paytm as Rido uses Paytm wallet for transactions.");
        text.setText(htmlAsSpanned);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
        dialogButton.setText("Continue");
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closes the dialog, then hands the Paytm login page to whatever app handles
                // ACTION_VIEW, normally a browser.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://paytm.com/login"));
                startActivity(browserIntent);
            }
        });
        dialog.show();
    }

    /**
     * The presenter passes the mobile number as the second value.
     */
    @Override
    public void setMenuprofile(String name, String mobileno) {
        Menu_profile_name_textview.setText(name);
        Menu_profile_mobileno_textview.setText(mobileno);
    }

    @Override
    public void Navigatetotermsandcondition() {
        startActivity(new Intent(HomeScreen.this, TermsandConditionsActivity.class));
        // The activity finishes, so Back from the terms screen does not return here.
        finish();
    }

    /**
     * 1 plain notice; 3 documents required and 4 a document invalid, both offering the upload screen.
     */
    @Override
    public void setErrortext(String message, int ids) {
        // Any other id shows nothing. In cases 3 and 4 the only difference is the last argument, 5
        // or 6, which is passed to Homestatusdialog unchanged.
        if (ids == 1) {
            new ViewDialog(this).showDialog(HomeScreen.this, message, 0, "Ok");
        } else if (ids == 3) {
            new MessageAlert(this).Homestatusdialog(HomeScreen.this, message, "Upload", "Back", 5);
        } else if (ids == 4) {
            new MessageAlert(this).Homestatusdialog(HomeScreen.this, message, "Upload", "Back", 6);
        }
    }
}
