/*
 * Handles login with a mobile number and password. OnGotosuccessnext validates the view's fields,
 * then requires an internet connection and an enabled GPS provider before
 * Online_synchronize_with_database posts the credentials with Volley. getmessagejsondata handles
 * the reply. On success it saves the returned customer id and the OTP verification flag into the
 * shared preferences file and picks the next screen from customer_status. Otherwise it shows an
 * error for rejected credentials or a server-side failure. Whichever Volley listener runs closes
 * the progress dialog opened before the request.
 */
package com.cydedex.ridoapp.presenter.PresenterImpl;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.location.LocationManager;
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
import com.cydedex.ridoapp.View.Mobileloginview;
import com.cydedex.ridoapp.Widgets.CustomToast;
import com.cydedex.ridoapp.presenter.MobileLoginpresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileLoginsignUpImpl implements MobileLoginpresenter{

    private Mobileloginview moblieloginview;
    Rido rd;
    public static final String MyPREFERENCES ="MyRidoPreferrencefiles";
    SharedPreferences sharedPreferences;
	 CustomToast ct;
	
	 public static MobileLoginsignUpImpl newInstance(Mobileloginview moblielogin_view){
	        return new MobileLoginsignUpImpl(moblielogin_view);
	    }
	 
	 public MobileLoginsignUpImpl(Mobileloginview moblielogin_view) {
		 moblieloginview = moblielogin_view;
		 rd = new Rido(moblieloginview.getContext());
		 ct = new CustomToast(moblieloginview.getContext());
		 sharedPreferences = moblieloginview.getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
	}
	
	@Override
	public void OnClickMobileLoginforgottenpassword() {
		onGotoforgetpassword();
	}

	@Override
	public void OnClickMobileLogintSubmit() {
		OnGotosuccessnext();
	}

	/**
	 * This navigates without a connectivity check, unlike the submit path.
	 */
	private void onGotoforgetpassword(){
		moblieloginview.Navigatetomobileloginforgetpassword();
		
		
	}
	public void OnGotosuccessnext(){
				
				 // The checks run in a fixed order and stop at the first failure, so only one
				 // message shows: empty number, then a number shorter than 10 characters, then
				 // empty password, then connectivity. For example, "98765" has length 5 and gets
				 // the invalid message. Only a lower length bound is applied.
				 if(moblieloginview.getMobileNo().equals("")){
						moblieloginview.setErrortext("Mobile Number is required.",1);

					}else if(moblieloginview.getMobileNo().length() <10){
		                moblieloginview.setErrortext("Mobile Number is invalid.",1);

		            }else if(moblieloginview.getpassword().equals("")){
						moblieloginview.setErrortext("Password is required.",1);

					}else if (rd.isConnectingToInternet()) {
						
						 // GPS must be on before the request is sent. If the provider is off, the
						 // view's GPS error is shown and no request is made.
						 LocationManager service = (LocationManager) moblieloginview.getContext().getSystemService(Context.LOCATION_SERVICE);
						  boolean enabled = service
						    .isProviderEnabled(LocationManager.GPS_PROVIDER);
						 
						  // Check if GPS is Enabled----
						  if (enabled) {
						     
							  // The view's fields are read again here rather than reusing the
							  // values checked above.
							  Online_synchronize_with_database(moblieloginview.getMobileNo(), moblieloginview.getpassword());	
						  }else{
					          moblieloginview.errorgps();
						   }
						
					 }else{
					   moblieloginview.setErrortext("No internet connection is available.", 1);
					 }
				}
		
	
	public void Online_synchronize_with_database(final String mobileno, final String password ){
       
		// The dialog opens before the request is queued, and both listeners close it before doing
		// anything else.
		moblieloginview.showProgressdialog();
	    StringRequest postRequest = new StringRequest(Request.Method.POST,
		   Urls.COMMONURLID + Urlid.MOBILELOGIN,
		   
		    new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                	moblieloginview.dismissProgressdialog();
                	getmessagejsondata(response);
                	Log.e("response--->", response);
   	    
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    moblieloginview.dismissProgressdialog();
                    moblieloginview.setErrortext("Server not responding. Please try Again later...!",1);
	
                	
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
            // These go out as form fields of the POST body, which Volley builds when the request
            // is sent.
            params.put("customer_mobile", mobileno);
            params.put("customer_password", password);

            return params;
        }

    };
    // With -1 as the maximum retry count, Volley's DefaultRetryPolicy makes only one attempt, so
    // any failure goes straight to the error listener.
    postRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));  
    
	// A new queue is created and started for each submit.
	RequestQueue requestQueue = Volley.newRequestQueue(moblieloginview.getContext());
    requestQueue.add(postRequest);
    

}
	
	/**
	 * Maps the login reply onto the view. Status 1 saves the customer id and routes by
	 * customer_status, status 2 means the number or password was rejected, and status 3 is a
	 * server-side failure. Any other status changes nothing. All writes go through one editor, so
	 * each commit also writes any earlier puts still pending.
	 */
	public void getmessagejsondata(String response) {

		String onlinecustomerid;

		try {

			JSONObject jsonObject = new JSONObject(response);
			int success = jsonObject.getInt("status");

			if (success == 1) {
			
				onlinecustomerid = jsonObject.getString("onlinecustomerid");
				Editor ed = sharedPreferences.edit();
				ed.putString("Online_customerid", onlinecustomerid);
				
				// The id is committed before any other field is read, so it stays stored even if a
				// later getString throws.
				ed.commit();

				 //dismiss progress bar
				moblieloginview.dismissProgressbar();
				
				String customer_status = jsonObject.getString("customer_status");
	
				// For example, customer_status "6" stores customer_type as selected_ride_type,
				// sets the flag to 1 and opens the ride taker home screen. "3" and "4" lead to the
				// same ride giver home screen. A value outside "1" to "7" leaves only the saved
				// id.
				if (customer_status.equals("1")) {
					
					ed.putInt("rido_otp_Verification_Status", 1);
					// 0)initial value 1)verified
					ed.commit();

					moblieloginview.NavigatetomobileRiderselection();
				} else if (customer_status.equals("2")) {
					
					// Directly Ride Giver for upload documents ---
					final String customer_type;
					// This is read before any put, so a missing customer_type throws into the
					// catch block and leaves the verification flag unchanged.
					customer_type = jsonObject.getString("customer_type");

					// 0)initial value 1)verified
					ed.putInt("rido_otp_Verification_Status", 1);
					ed.putString("selected_ride_type", customer_type);
					ed.commit();
					
					moblieloginview.NavigateRideGiverUploadedoucments();
				} else if (customer_status.equals("3")) {
					
					final String customer_type;
					customer_type = jsonObject.getString("customer_type");

					ed.putInt("rido_otp_Verification_Status", 1);
					ed.putString("selected_ride_type", customer_type);
					ed.commit();

					// Direct Ride Giver for Homescreen ---
					moblieloginview.NavigatetoHomescreenforRideGiver();
				} else if (customer_status.equals("4")) {
					
					final String customer_type;
					customer_type = jsonObject.getString("customer_type");

					
					// 0)initial value 1)verified
					ed.putInt("rido_otp_Verification_Status", 1);
					ed.putString("selected_ride_type", customer_type);
					ed.commit();

					// Direct Ride Giver for Homescreen ---
					moblieloginview.NavigatetoHomescreenforRideGiver();
				} else if (customer_status.equals("5")) {
					
					final String customer_type;
					customer_type = jsonObject.getString("customer_type");

				// 0)initial value 1)verified
					ed.putInt("rido_otp_Verification_Status", 1);
					ed.putString("selected_ride_type", customer_type);
					ed.commit();
					
					// Direct Ride Taker for Upload documents ---
					moblieloginview.NavigateRidetakerUploadedoucments();
				} else if (customer_status.equals("6")) {
					
					final String customer_type;
					customer_type = jsonObject.getString("customer_type");

										
					ed.putInt("rido_otp_Verification_Status", 1);
					ed.putString("selected_ride_type", customer_type);
					ed.commit();

					// Direct Ride Taker for Homescreen ---
					moblieloginview.NavigatetoHomescreenforRidetaker();
				} else if (customer_status.equals("7")) {
					
					// Status "7" is the only branch that sets the flag to 0. It stores the
					// server's ridootp value before the OTP screen opens.
					ed.putInt("rido_otp_Verification_Status", 0);
					ed.putString("rido_otp_number", jsonObject.getString("ridootp"));
					// 0)initial value 1)verified
					ed.commit();
					
					// Direct Ride Taker for OTP verification ---
					moblieloginview.NavigatetoOTPverificationscree();

				}

			} else if (success == 2) {
				
				//  dismiss progress bar
                moblieloginview.dismissProgressbar();
                moblieloginview.setErrortext("Invalid Mobile Number or Password.",1);
                
			}else if (success == 3) {
				
                moblieloginview.dismissProgressbar();
                moblieloginview.setErrortext("Server not responding. Please try Again later...!",1);
                
			}

		} catch (JSONException e) {
            // onResponse called dismissProgressdialog before parsing, so it runs a second time
            // when the reply is not valid JSON or lacks a field read with getInt or getString.
            moblieloginview.dismissProgressdialog();
			e.printStackTrace();
		}

	}
	
	
	
	

}
