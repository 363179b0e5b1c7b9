/*
 * Loads the signed-in customer's profile for the menu. viewmenuprofile checks connectivity and
 * reads the customer id saved in the shared preferences file at login, then MenuProfile posts that
 * id to the profile endpoint with Volley. getMenujsondata caches the name, mobile number, email
 * and rider type in the same file and shows the name and number on the view. It then uses
 * customer_proof_status to either open the terms screen or show a document message. A failed
 * request leaves the view unchanged.
 */
package com.cydedex.ridoapp.presenter.PresenterImpl;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cydedex.ridoapp.Model.Rido;
import com.cydedex.ridoapp.Utils.Urlid;
import com.cydedex.ridoapp.Utils.Urls;
import com.cydedex.ridoapp.View.Menuview;
import com.cydedex.ridoapp.presenter.Menupresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MenupresenterImpl implements Menupresenter{

    private Menuview rMenuview;
    Rido rd;
    public static final String MyPREFERENCES ="MyRidoPreferrencefiles";
    SharedPreferences sharedPreferences;
	
	 public static MenupresenterImpl newInstance(Menuview rMenuview){
	        return new MenupresenterImpl(rMenuview);
	    }
	 
	 public MenupresenterImpl(Menuview rMenuview) {
		 this.rMenuview = rMenuview;
		 rd = new Rido(rMenuview.getContext());
		 sharedPreferences = rMenuview.getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
	}
	
	
	@Override
	public void OnClickEditProfile() {
		rMenuview.NavigatetoEditProfile();
		
	}

	@Override
	public void viewmenuprofile() {
		if (rd.isConnectingToInternet()) {
		  // The default is an empty string when no login has stored an id yet, and that empty id
		  // is still sent to the server.
		  String Customer_id = sharedPreferences.getString("Online_customerid", "");
		  MenuProfile(Customer_id);	
		}else{
			rMenuview.setErrortext("No internet connection is available.", 1);
		}
	}
	
	
	public void MenuProfile(final String Customer_id) {
         // Unlike the login presenters, this opens no progress dialog, so neither listener has one
         // to close.
         StringRequest postRequest = new StringRequest(Request.Method.POST,
        		 Urls.COMMONURLID + Urlid.RIDE_PROFILE_DETAILS,
         
        		 new Response.Listener<String>() {
                     @Override
                     public void onResponse(String response) {
                     	
                     	getMenujsondata(response);
                     	Log.e("MenuResponse--->", response);
          	    
         		
                     }
                 },
                 new Response.ErrorListener() {
                     @Override
                     public void onErrorResponse(VolleyError error) {
		
                     	
                         if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                      
                         } else if (error instanceof AuthFailureError) {
                         } else if (error instanceof ServerError) {
                         } else if (error instanceof NetworkError) {
                         } else if (error instanceof ParseError) {
                         }
                     }
                 }
         ) {
             @Override
             protected Map<String, String> getParams() {
                 Map<String, String>  params = new HashMap<String, String>();
                 params.put("onlinecustomerid", Customer_id);
               
                 return params;
             }

         };
         // With -1 as the maximum retry count, the first failure is final.
         postRequest.setRetryPolicy(new DefaultRetryPolicy(
                     0,
                     -1,
                     DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));  
         
 	    // A fresh queue is created and started for every profile load.
 	    RequestQueue requestQueue = Volley.newRequestQueue(rMenuview.getContext());
         requestQueue.add(postRequest);
     
 }
	
	/**
	 * Parses the profile reply. Only status 1 is handled; any other status is ignored without
	 * feedback. A missing field throws JSONException, which is only printed.
	 */
	public void getMenujsondata(String response) {

		int document_status;

		try {

			JSONObject jsonObject = new JSONObject(response);
			int status = jsonObject.getInt("status");
			
			if (status == 1) {

				String name = jsonObject.getString("customer_name");
				String Mobileno = jsonObject.getString("customer_mobile");
				String Customertype = jsonObject.getString("customer_type");
				String Email = jsonObject.getString("customer_email");
				
				Log.e("Customertype", ""+Customertype);
				Log.e("CustomerMobile", ""+Mobileno);
				Log.e("CustomerEmail", ""+Email);
				
				Editor ed = sharedPreferences.edit();			
                // customer_type must be a decimal integer string: "2" is stored as 2. A value such
                // as "" makes parseInt throw NumberFormatException, which the JSONException catch
                // below does not handle.
                ed.putInt("Rido_Customer_Rider_type", Integer.parseInt(Customertype));
				ed.putString("Rido_Customer_Name", name);
				ed.putString("Rido_Customer_MobileNo", Mobileno);
				ed.putString("Rido_Customer_emailid_for_ride", Email);
			
				// These values are committed before customer_proof_status is read, so the cached
				// profile survives even if that later read throws.
				ed.commit();
				
				rMenuview.setMenuprofile(name, Mobileno);
				
				
				document_status = jsonObject.getInt("customer_proof_status");
				
				// Status 0 opens the terms screen only when terms_condition_status is 1; any other
				// value does nothing. Statuses 1 and 2 show messages with codes 3 and 4, and any
				// other status shows nothing.
				if(document_status == 0){
					
					int Terms_and_Condition_status = jsonObject.getInt("terms_condition_status");
					if(Terms_and_Condition_status == 1){
						
						rMenuview.Navigatetotermsandcondition();
					}
					
				}else if(document_status == 1){
					
					rMenuview.setErrortext("You need to be a verified user to take a ride. Please upload the required documents.", 3);
					
				}else if(document_status == 2){
					
					// Documents Invalid
					rMenuview.setErrortext("One of your uploaded documents is invalid. Please upload a new valid document.", 4);
					
				}
				
		}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}

	}
	
	
	
}
