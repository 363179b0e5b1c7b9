/*
 * Shows one radio-button row per coupon map, labelled with the coupon code text followed directly
 * by its validity text. Tapping a row checks it and opens a borderless dialog announcing a free
 * ride. Cancelling the dialog unchecks the row. Pressing its button saves the coupon id and a
 * status of "2" to the shared preferences file, opens the main screen with a coupon status extra
 * of 1, and finishes the host. The button handler casts the context to CouponActivity, so the
 * adapter only works when hosted there.
 */
package com.cydedex.ridoapp.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydedex.ridoapp.Activities.CouponActivity;
import com.cydedex.ridoapp.Activities.MainscreeActivity;
import com.cydedex.ridoapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CouponAdapter extends BaseAdapter
{

	Context context;
	ArrayList<HashMap<String, String>> data;
	/**
	 * Reassigned on every getView call, so it holds whichever row was bound last; the click
	 * handler reads data.get(position) instead of this field.
	 */
	HashMap<String, String> resultp = new HashMap<>();
	LayoutInflater inflater;
	SharedPreferences	sharedPreferences;
	public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
	
	public CouponAdapter(Context context, ArrayList<HashMap<String, String>> arraylist)
	{
		this.context = context;
		data = arraylist;
	}
	
	@Override
	public int getCount()
	{
		// The list is kept by reference, so the row count follows any later changes the caller
		// makes to that same list.
		return data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on each call and convertView is not reused, so every row gets its
		// own views and listeners tied to its own position.
		View itemView = inflater.inflate(R.layout.couponitem, parent, false);

		// Get the position
		resultp = data.get(position);
		final RadioButton coupon_adapter_name  = (RadioButton)itemView.findViewById(R.id.coupon_adapter_name);
				
		// The two values are joined with no separator: code A1 with validity 7 days shows as "A17
		// days". A missing key adds the text "null".
		coupon_adapter_name.setText(resultp.get(CouponActivity.COUPON_CODE_NAME)+ resultp.get(CouponActivity.COUPON_VALIDITY_DATE));;
		coupon_adapter_name.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// The row is checked at once so the selection shows while the dialog is open; only
				// the cancel path below reverts it.
				coupon_adapter_name.setChecked(true);
				
				final Dialog dialog = new Dialog(context);
			    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 	// Cancelable, so Back or a touch outside fires the OnCancelListener; dismiss()
			 	// from the button does not.
			 	dialog.setCancelable(true);
			 	dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			 	dialog.setContentView(R.layout.message_dialog_box);
		
				TextView ridotext=(TextView) dialog.findViewById(R.id.Rido_text_dialog);  
				ridotext.setText("Congratulations! This Ride is Free");
						
				Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
			
				// if button is clicked, close the custom dialog
				dialogButton.setText("ok");
				dialogButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
						
						
						// Uses commit, which writes synchronously, so both values are stored
						// before the main screen starts and reads them.
						sharedPreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
	        		    SharedPreferences.Editor editor=sharedPreferences.edit();
	        		    editor.putString("rido_coupon_id",data.get(position).get(CouponActivity.COUPON_CODE_ID));
	        		    editor.putString("rido_direct_coupon_status","2");
	        			editor.commit();
	        			
	        			Intent Goto = new Intent(context , MainscreeActivity.class);
						Goto.putExtra("couponcodeStatus", 1);
	        			context.startActivity(Goto);
	        			((CouponActivity) context).finish();
					}
				});
	            
				// Only a cancel unchecks the row; the OK path leaves it checked because the
				// activity is finished anyway.
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					
					@Override
					public void onCancel(DialogInterface dialog)
					{
						coupon_adapter_name.setChecked(false);
					}
				});
               
				dialog.show();
			}
		});
       
		return itemView;
	}

}
