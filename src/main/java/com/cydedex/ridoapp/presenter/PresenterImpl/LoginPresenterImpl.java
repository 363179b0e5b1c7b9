/*
 * Presents the login choice screen: the button handlers check connectivity through the Rido
 * helper, then either ask the view to navigate or show an error. Onlinecheckingloginsignup sends
 * the view's email and registration mode to the server in a Volley POST. getmessagejsondata
 * handles the JSON reply: it saves the returned customer id and verification flags into the shared
 * preferences file and picks the next screen from customer_status. The view, the Rido helper and
 * the preferences handle are all taken from the view's Context in the constructor, so that Context
 * must be usable when the presenter is built.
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
import com.cydedex.ridoapp.View.LoginView;
import com.cydedex.ridoapp.presenter.LoginPresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenterImpl  implements LoginPresenter{

	    private LoginView loginview;
	    Rido rd;
	    /**
	     * The other presenters declare the same string, so they all read and write one preferences
	     * file. Changing it here alone would separate the customer id saved at login from the
	     * screens that read it.
	     */
	    public static final String MyPREFERENCES ="MyRidoPreferrencefiles";
	    SharedPreferences sharedPreferences;
		
		 public static LoginPresenterImpl newInstance(LoginView login_view){
		        return new LoginPresenterImpl(login_view);
		    }
		 
		 public LoginPresenterImpl(LoginView login_view) {
			 loginview = login_view;
			 rd = new Rido(loginview.getContext());
			 sharedPreferences = loginview.getContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		}
		

		@Override
		public void OnClickMobileLoginOrSignup() {
			onGotoMobilesignup();
		}

		@Override
		public void OnClickFacebookLoginOrSignup() {
			onGotofacebookloginsignup();
		}

		
		/**
		 * Only connectivity is checked before navigating. When offline, the view gets the message
		 * with code 1 and no navigation happens.
		 */
		private void onGotoMobilesignup(){
			if (rd.isConnectingToInternet()) {
				loginview.navigateToMobileLoginSignUP();	
			}else{
				loginview.setErrortext("No internet connection is available.", 1);
			}
		}
		
		private void onGotofacebookloginsignup(){
			if (rd.isConnectingToInternet()) {
				loginview.navigateToFacebookLoginSignUP();	
			}else{
				loginview.setErrortext("No internet connection is available.", 1);
			}
		}
		
		
		@Override
		public void Onlinecheckingloginsignup() {
			// The email and mode are read from the view only after the connectivity check, so
			// nothing is sent and no progress dialog opens while offline.
			if (rd.isConnectingToInternet()) {
				String Email = loginview.getEmail();
				String mode = loginview.getModeofRegister();
				
				Loginsignupchecking(Email, mode);
			}else{
				loginview.setErrortext("No internet connection is available.", 1);
			}
		}
		

		
		public void Loginsignupchecking(final String Email, final String ModeofReg){
			// The dialog opened here is closed by whichever listener Volley calls, success or
			// error, before that listener does anything else.
			loginview.showProgressdialog();
		 StringRequest postRequest = new StringRequest(Request.Method.POST,
				 Urls.COMMONURLID + Urlid.RIDE_FACEBOOK_LOGIN_PROCESS,
		        
				 new Response.Listener<String>() {
		            @Override
		            public void onResponse(String response) {
		            	
		            	loginview.dismissProgressdialog();
		            	getmessagejsondata(response);
		            	Log.e("Facebookresponse--->", response);
		   	            
		            }
		        },
		        new Response.ErrorListener() {
		            @Override
		            public void onErrorResponse(VolleyError error) {
		                loginview.dismissProgressdialog();
		                loginview.setErrortext("Server not responding. Please try Again later...!", 1);
		            	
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
		        // These go out as form fields of the POST body; Volley encodes the map returned
		        // here when it sends the request.
		        params.put("customer_email", Email);
		        params.put("customer_registration_mode", ModeofReg);
		      
		        Log.e("Parameters-->", ""+params);

		        return params;
		    }

		};
		 // With -1 as the maximum retry count, Volley's DefaultRetryPolicy makes only one attempt,
		 // so the first failure goes straight to the error listener.
		 postRequest.setRetryPolicy(new DefaultRetryPolicy(
		            0,
		            -1,
		            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));  
		 
		// Each call builds and starts a new request queue from the view's Context instead of
		// sharing one.
		RequestQueue requestQueue = Volley.newRequestQueue(loginview.getContext());
		  requestQueue.add(postRequest);
		    
		 
		}
		
		/**
		 * Parses the login reply. Status 1 saves and commits the customer id, then switches on
		 * customer_status. Status 2 sends the user to the Facebook login or sign-up screen. Any
		 * other status does nothing. One editor is reused throughout, so each commit writes every
		 * edit still pending.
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
					// This is committed before customer_status is read, so if a later getString
					// throws, the customer id stays saved even though no navigation happens.
					ed.commit();
					
					String customer_status = jsonObject.getString("customer_status");
					Log.e("customer_status", customer_status);
					
					// customer_status is compared as a string. For example, "3" and "4" both store
					// customer_type and open the ride giver home screen, while "2" and "5" open
					// the two upload screens. A value outside "1" to "7" leaves only the saved id.
					if (customer_status.equals("1")) {
							ed.putInt("rido_otp_Verification_Status", 1);
							ed.commit();
	
							loginview.NavigatetomobileRiderselection();
						} else if (customer_status.equals("2")) {
							
							final String customer_type;
							// This is read before any put, so a reply without customer_type throws
							// into the catch block and leaves the verification flag unchanged.
							customer_type = jsonObject.getString("customer_type");
		
							ed.putInt("rido_otp_Verification_Status", 1);
							ed.putString("selected_ride_type", customer_type);
							ed.commit();
							
							// Directly Ride Giver for upload documents ---
							loginview.NavigateRideGiverUploadedoucments();
						} else if (customer_status.equals("3")) {
							
							final String customer_type;
							customer_type = jsonObject.getString("customer_type");
		
							ed.putInt("rido_otp_Verification_Status", 1);
							ed.putString("selected_ride_type", customer_type);
							ed.commit();
		
							// Direct Ride Giver for Homescreen ---
							loginview.NavigatetoHomescreenforRideGiver();
						} else if (customer_status.equals("4")) {
							
							final String customer_type;
							customer_type = jsonObject.getString("customer_type");
		
							ed.putInt("rido_otp_Verification_Status", 1);
							ed.putString("selected_ride_type", customer_type);
							ed.commit();
		
							// Direct Ride Giver for Homescreen ---
							loginview.NavigatetoHomescreenforRideGiver();
						} else if (customer_status.equals("5")) {
							
							final String customer_type;
							customer_type = jsonObject.getString("customer_type");
		
							ed.putInt("rido_otp_Verification_Status", 1);
							ed.putString("selected_ride_type", customer_type);
							ed.commit();
							
							// Direct Ride Taker for Upload documents ---
							loginview.NavigateRidetakerUploadedoucments();
						} else if (customer_status.equals("6")) {
							
							final String customer_type;
							customer_type = jsonObject.getString("customer_type");
		
							ed.putInt("rido_otp_Verification_Status", 1);
							ed.putString("selected_ride_type", customer_type);
							ed.commit();
		
							// Direct Ride Taker for Homescreen ---
							loginview.NavigatetoHomescreenforRidetaker();
						} else if (customer_status.equals("7")) {
							
							// Status "7" is the only branch that sets the flag to 0. It stores the
							// server's ridootp value before the OTP screen opens.
							ed.putInt("rido_otp_Verification_Status", 0);
							ed.putString("rido_otp_number", jsonObject.getString("ridootp"));
							ed.commit();
							
							// Direct Ride Taker for OTP verification ---							
							loginview.NavigatetoOTPverification();

						}
					
					
			   }else if(success == 2){
				   
				   loginview.navigateToFacebookLoginSignUP(); 

				   }
				

			} catch (JSONException e) {
				
	            // onResponse already called dismissProgressdialog before parsing, so it runs a
	            // second time when the reply is not valid JSON or lacks a field read here.
	            loginview.dismissProgressdialog();
				e.printStackTrace();
			}

		}


	
}
