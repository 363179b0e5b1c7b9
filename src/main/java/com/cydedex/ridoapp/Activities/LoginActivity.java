/*
 * Login screen that offers mobile signup and Facebook login, and acts as the LoginView for a login
 * presenter. When a Facebook access token exists at startup, or appears after a successful login
 * callback, a Graph "me" request fetches the user's profile. The result stores the email in shared
 * preferences and inserts or updates a local registration row. It then asks the presenter for an
 * online login/signup check. The presenter reads the email and register mode through the getters
 * and calls back the navigation and progress methods. Facebook results only reach the registered
 * callback because onActivityResult forwards them to the callback manager.
 */
package com.cydedex.ridoapp.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.cydedex.ridoapp.DataHandler.RidoDataHandler;
import com.cydedex.ridoapp.R;
import com.cydedex.ridoapp.Utils.Registerdata;
import com.cydedex.ridoapp.View.LoginView;
import com.cydedex.ridoapp.Widgets.CustomToast;
import com.cydedex.ridoapp.Widgets.ViewDialog;
import com.cydedex.ridoapp.presenter.LoginPresenter;
import com.cydedex.ridoapp.presenter.PresenterImpl.LoginPresenterImpl;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.login.widget.ProfilePictureView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements LoginView {
    TextView Rido_Mobile_signup_btn,MobileloginErrortext,Login_how_Rido_works_btn;
    LoginButton Facebooklogin;
    CallbackManager callbackManager;
    ProfilePictureView profile;
    /**
     * Both start empty and are filled in the Graph callback before the presenter's online check,
     * so the getters return "" until a profile has been fetched.
     */
    String Emailid = "";
    String ModeofRegister = "";
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    LoginPresenter mloginPresenter;
    RidoDataHandler rdb;
    CustomToast ct;
    /**
     * Name of the private preferences file that receives the RIDO_FB_EMAIL value.
     */
    public static final String MyPREFERENCES = "MyRidoPreferrencefiles";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                        /*****To initialize Facbook SDK****/
        inititalize_facebook();

        setContentView(R.layout.activity_login);

                        /*****To create Facebook callback manager****/
        callbackManager = CallbackManager.Factory.create();

                /*******To initialize view variables*************/
        Rido_Mobile_signup_btn = (TextView) findViewById(R.id.Rido_Mobile_signup_btn);
        MobileloginErrortext = (TextView) findViewById(R.id.Rido_Login_Errortext);
        Login_how_Rido_works_btn=(TextView)findViewById(R.id.Login_how_Rido_works_btn);
        /*************Listener************************************/
        Login_how_Rido_works_btn.setOnClickListener(new Seehowitworkbuttonclick());
        Rido_Mobile_signup_btn.setOnClickListener(new MobileLogin());
        progressDialog = new ProgressDialog(getContext());
        // The presenter is created after the view fields are bound, since it calls back into this
        // activity.
        mloginPresenter = LoginPresenterImpl.newInstance(this);
        /************************Facebook login button************************************************/
        Facebooklogin = (LoginButton) findViewById(R.id.Rido_Login_facebook_btn);
        Facebooklogin.setBackgroundResource(R.drawable.facebook);
        // Removing the drawable, padding and text leaves only the background image visible on the
        // Facebook button.
        Facebooklogin.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        Facebooklogin.setCompoundDrawablePadding(0);
        Facebooklogin.setPadding(0, 0, 0, 0);
        Facebooklogin.setText("");
        Facebooklogin.setReadPermissions("public_profile email");
        profile = (ProfilePictureView) findViewById(R.id.picture);
                /****************Facebook Login*****************************/
        facebook_access_tokens();
                /**************Instantiate Database*****************************************/
        rdb=new RidoDataHandler(this);
        ct=new CustomToast(this);


        } /*****************End Oncreate method**********************************************************/

    @Override
    public void navigateToMobileLoginSignUP() {
        startActivity(new Intent(this, MobileRegisterActivity.class));
    }

    @Override
    public void navigateToFacebookLoginSignUP() {
        startActivity(new Intent(this, FacebookRegisterActivity.class));
    }

    @Override
    public void navigateToRideselection() {
        startActivity(new Intent(this, Riderselectionactivity.class));
    }

    @Override
    public void setErrortext(String msg, int code) {
        ViewDialog alert = new ViewDialog(this);
        alert.showDialog(getActivity(), msg, 0,"Ok");
    }


    public void inititalize_facebook() {
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    public void facebook_access_tokens() {

                /*************getting access token Facebook login status *********************/
        if (AccessToken.getCurrentAccessToken() != null) {
            RequestData();
        }
        Facebooklogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccessToken.getCurrentAccessToken() != null) {
                } else {
                }
            }
        });

                        /*******************Facbook api call back********************/

        Facebooklogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The profile is requested only if the login left a current token.
                if (AccessToken.getCurrentAccessToken() != null) {
                    RequestData();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
            }
        });

    }

    public void RequestData() {
        // Builds a Graph request for the currently logged-in user, using the current token.
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.e("profilename", "" + response);

                        // A failed request yields a null JSON object, and then nothing further
                        // happens.
                        JSONObject json = response.getJSONObject();
                        try {
                            if (json != null) {
                                // getString throws JSONException when name, id or picture is
                                // missing, which skips the rest. optString returns "" instead, so
                                // an account without an email goes on with Emailid set to "".
                                String Name = json.getString("name");
                                Emailid = json.optString("email");
                                String Gender = json.optString("gender");
                                String id = json.getString("id");
                                JSONObject picture = json.getJSONObject("picture");
                                JSONObject data = picture.getJSONObject("data");
                                // The large picture URL is built from the user id rather than from
                                // the returned picture data.
                                String imageUrl = "https://graph.facebook.com/" + id + "/picture?type=large";
                                System.out.println(imageUrl);
                                Log.e("Jsonname-------->", Name);
                                Log.e("Jsonemail-------->", Emailid);
                                Log.e("Jsongender-------->", Gender);
                                Log.e("Jsonimage-------->", imageUrl);
                                // The same "2" literal is also passed to Registerdata and to
                                // Update_Register_fb below.
                                ModeofRegister = "2";

                                /**************Do Opration of facebook app for after get the data from facebook*******************/

                                sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("RIDO_FB_EMAIL", Emailid);
                                // commit writes synchronously before the database step starts.
                                editor.commit();
                                /************************Adding Email address to DB********************************/
                               int Get_Email_Rido_count=rdb.Get_Email_Rido_count(Emailid);
                                Log.e("reg_email_count->","" +Get_Email_Rido_count);
                                // A count of 0 means the email has no local row yet, so one is
                                // inserted. Otherwise the existing row for that email is updated
                                // with the fresh profile.
                                if(Get_Email_Rido_count==0) {
                                    rdb.Add_Reg_datas(new Registerdata(Name, Emailid, "0",Gender,"2",imageUrl));
                                }else {
                                    rdb.Update_Register_fb(new Registerdata(Name, Emailid, "0",Gender,"2",imageUrl),Emailid,"2");

                                }

                                // The online check starts only after the email field, the
                                // preferences and the local row are all updated, since the
                                // presenter reads them through the getters.
                                mloginPresenter.Onlinecheckingloginsignup();





                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
        Bundle parameters = new Bundle();
        // Lists the profile fields to fetch; the callback reads name, email, gender, id and
        // picture from them.
        parameters.putString("fields", "id,name,link,email,gender,picture");
        request.setParameters(parameters);
        request.executeAsync();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result here is what lets the Facebook login flow reach the callback
        // registered in facebook_access_tokens.
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }
/********************Getters&&&Setter Methods**********************************************************/
    @Override
    public String getEmail() {
        return Emailid;
    }
    @Override
    public String getModeofRegister() {
        return ModeofRegister;
    }
    @Override
    public void NavigatetomobileRiderselection() {
        startActivity(new Intent(this,Riderselectionactivity.class));
    }
    @Override
    public void NavigateRideGiverUploadedoucments() {
        // finish drops the login screen after routing to document upload, so back does not return
        // to it. The other navigation methods keep it on the stack.
        startActivity(new Intent(this,RidegiveruploadActivity.class));
        finish();
    }
    @Override
    public void NavigateRidetakerUploadedoucments() {
        startActivity(new Intent(this,RidetakerselectedActivity.class));
        finish();
    }
    @Override
    public void NavigatetoRidegiveroptionaluploaddoucments() {
        startActivity(new Intent(this,RideGiverOptionalUploadActivity.class));
    }
    @Override
    public void NavigatetoHomescreenforRideGiver() {
        startActivity(new Intent(this,HomeScreen.class));
    }
    @Override
    public void NavigatetoHomescreenforRidetaker() {
        startActivity(new Intent(this,HomeScreen.class));
    }

    @Override
    public void NavigatetoOTPverification() {
        startActivity(new Intent(this,OTPVerification.class));
    }

    /*************************************************************************************************************/
    @Override
    protected void onStop() {
        super.onStop();
        // The spinner is dismissed when the screen stops, so it is not left attached to a hidden
        // window.
        dismissProgressdialog();
    }
    @Override
    public void showProgressdialog() {
        progressDialog.setMessage("Loading Please wait....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void dismissProgressdialog() {
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    class FacebookLogin implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            mloginPresenter.OnClickFacebookLoginOrSignup();
        }
    }
    class MobileLogin implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            mloginPresenter.OnClickMobileLoginOrSignup();
        }
    }
    /**
     * Computes a SHA digest of each signing certificate of the package and logs it in Base64. A
     * missing package or a missing algorithm is caught and ignored.
     */
    public void temporaykeyhash(){
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.cydedex.ridoapp",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }
    /**
     * Opens the how-Rido-works screen.
     */
    class Seehowitworkbuttonclick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            startActivity(new Intent(LoginActivity.this,SeeHowRidoWorksActivity.class));
        }
    }
}
