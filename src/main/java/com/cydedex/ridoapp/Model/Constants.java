/*
 * Holds the app's shared string constants, grouped in nested interfaces so callers write names
 * such as Constants.Validatemessages.EMPTY_NAME. Validatemessages carries user-facing error and
 * success text. Sharedpreferencefields carries the key names under which values are stored in
 * SharedPreferences. Listviewitems carries keys for ride-history list items. EMPTYDATA sits at the
 * top level as a fallback value, for example as the default when a preference key is absent.
 * Nothing here holds state or logic; every member is a compile-time constant.
 */
package com.cydedex.ridoapp.Model;

public class Constants {
    /**
     * Fields declared in an interface are implicitly public, static and final, so each line here
     * is a constant even without modifiers. The values are shown text, so rewording one changes
     * what users read wherever it is referenced.
     */
    public interface Validatemessages{
        String EMPTY_NAME = "Name is required.";
        String EMPTY_NEW_PASSWORD = "New Password is Required.";
        String EMPTY_EMAIL = "Email is required.";
        String EMPTY_MOBILE = "Mobile Number is required.";
        String EMPTY_PASSWORD = "Password is required.";
        String EMPTY_OLD_PASSWORD = "Old Password is required.";
        String INVALID_COUPON ="Invalid coupon.";
        String COUPONCODE_SUCCESS="Coupon applied successfully.  You've got a free ride!";
        String INVALID_MOBILE_NO_OR_PASSWORD = "Invalid Mobile Number or Password.";
                String INVALID_MOBILE_NO = "Mobile Number is invalid.";
        String INVALID_VERIFICATION_CODE = "Invalid Verification Code.";
        String INVALID_EMAIL = "Invalid email Id.";
        String INVALID_PASSWORD = "Password mismatch.";
        /**
         * The shown text states a minimum of six characters.
         */
        String INVALID_EIGHT_PASSWORD = "Password must be minimum 6 characters.";
        String INVALID_NUMBER_PASSWORD = "Please Enter atleast 1 Number or 1 Alphabet.";
        String CHANGEPASSWORD_SUCCESS = "Your Password changed successfully.";
        String VECHILE_INFO_UPDATED_SUCCESS = "Your vehicle Information has been Updated Successfully";
        String EMPTY_CONFIRMPASSWORD = "Confirm Password is required.";
        String CHANGEPASSWORD_OLD_PASSWORD_WRONG = "Your Old Password is incorrect.";
        String NO_INTERNET = "No internet connection is available.";
        String INAVALID_MAKE = "Please choose the Make.";
        String INAVALID_MODEL = "Please choose the Model.";
        String OTHER_INAVALID_MAKE_MODEL = "Please enter other Make and Model.";
        String INVALID_ROUTE = "Please Choose the Route.";
        String ERROR_UNDER_VERIFICATION = "Your profile is under verification now. Please allow us 24 hours for this process.";
        String ERROR_UPLOAD_REQUIRED_DOCUMENTS = "You need to be a verified user to take a ride. Please upload the required documents.";
        String ONE_OF_UPLOAD_DOCUMENT_INVALID = "One of your uploaded documents is invalid. Please upload a new valid document.";
        String UNABLE_TO_CAPTURE_IMAGE = "Image capturing failed. Please try again.";
        String INVALID_QUERY_TYPE="Please choose the Category.";
        /**
         * The explicit public static final modifiers on this and the next two lines are redundant
         * inside an interface and behave exactly like the bare declarations around them.
         */
        public static final String SELECT_ISSUE = "Please select your Issue.";
        public static final String SELECT_PREFERRED_TIME = "Please select your preferred Time.";
        public static final String INVALID_COMMENT = "You've not entered any message.";
        String CONTACTUS_SUCCESS="Thanks for contacting Rido. We will get back to you within 24 hours.";
        String CONGRATULATION_RIDE_IS_FREE="Congratulations! This ride is free.";
        String CURRENT_SERVICE_CHENNAI = "Currently, we provide services only in Chennai.";
        String REFFERRAL_CODE_INCORRECT="Your referral code is incorrect.";
        String EMPTY_REFFERAL = "Referral Coupon Code is required";
        /**
         * The text covers both an invalid and an expired coupon, so one message serves either
         * rejection.
         */
        String COUPON_ALREADY_APPLIED ="Invalid coupon or Expired coupon.";
        String COUPON_APPLIED_FOR_FIRST_TIME_USERS ="This coupon is applicable only for new users.";
        String PROFILE_INFORMATION_ALREADY_REGISTERD = "Profile information is already registered. Please login.";
        String EMPTY_DOCUMENT_FRONT = "Frontside is required.";
        String EMPTY_DOCUMENT_BACK = "Backside is required.";
        String EMPTY_DOCUMENT_TYPE = "Please choose one of the documents";
        String EMPTY_FRONT_DOCUMENT = "Lincense Frontside is required.";
        String EMPTY_BACK_DOCUMENT = "Lincense Backside is also required.";
        /**
         * This and EMPTY_INSURANCE_DOCUMENT carry identical text but are separate constants, so
         * rewording one leaves the other unchanged.
         */
        String EMPTY_RC_DOCUMENT = "Please upload a valid document.";
        String EMPTY_INSURANCE_DOCUMENT = "Please upload a valid document.";
        String EMPTY_RATING ="Please help us improve the system by rating your ride share partner.";
        String SERVER_NOT_RESPONDING_TRY_AGAIN="Server not responding. Please try Again later...!";
        String EMPTY_GENDER = "Please choose your Gender.";
        String EMPTY_IMAGE = "Photo is required.";
        String SELECT_PACKAGE = "Please select your Package";
    }
    /**
     * Each value here is a SharedPreferences key, not display text. Changing a value makes data
     * stored under the old key unreachable through the constant, and two constants with the same
     * value would read and write the same slot.
     */
    public interface Sharedpreferencefields{
        String SELECTED_RIDE_TYPE = "selected_ride_type";
        String RIDO_REFFER_AND_EARN_STATUS = "Rido_Reffer_and_earn_status";
        String RIDER_SELECTED_RIDE_TAKE_OR_GIVE = "rider_selected_ride_take_or_give";
        String RIDO_JOB_CHECKING_START_OR_END_RIDE_PROCESS_STATUS = "rido_job_checking_start_or_end_ride_proces_status";
        String RIDO_JOB_START_AND_END_RIDE_STATUS = "ride_job_ride_start_and_end_ride_status";
        String RIDO_JOB_START_TIME = "ride_job_start_time";
        String CUSTOMER_DOCUMENT_STATUS = "Rido_customer_document_status_to_online";
        String CUSTOMER_NAME = "Rido_Customer_Name";
        String CUSTOMER_EMAIL_ID = "Rido_Customer_emailid_for_ride";
        String CUSTOMER_MOBILENO    = "Rido_Customer_MobileNo";
        String ONLINE_CUSTOMER_ID = "Online_customerid";
        String CUSTOMER_TYPE = "Rido_Customer_Rider_type";
        String RIDO_DRAWING_STATUS = "Route_drawing_status";
        String RIDO_JOB_ID = "Rido_Job_ID_for_Both";
        String REGISTRATION_MODE = "Rido_registration_Mode";
        String RIDO_RIDE_REQ_ID = "Rido_ride_requesting_id";
        String RIDO_RIDE_REQ_TYPE = "Rido_ride_requesting_Ride_type";
        /**
         * The ride-taker polling service reads this same key by its literal string rather than
         * through the constant, so the two strings must stay identical.
         */
        String RIDO_MATCH_ID = "Rido_Match_for_both_ride_giver_and_ride_taker_id";
        /**
         * There are three separate keys, one per route slot, so a fourth route would need a new
         * key.
         */
        String RIDO_ROUTE_1 = "Rido_Full_route1";
        String RIDO_ROUTE_2 = "Rido_Full_route2";
        String RIDO_ROUTE_3 = "Rido_Full_route3";
        String RIDOCOUPONID = "rido_coupon_id";
        String RIDOCOUPONSTATUS = "rido_direct_coupon_status";
        String RIDOEMERGENCYSTATUS ="rido_emergency_status";
        String RIDOEMERGENCYMOBILENO = "rido_emergency_mobile_number";
        String RIDOEMERGENCYNAME = "rido_emergency_Name";
        String RIDOOTPVERIFICATIONSTATUS = "rido_otp_Verification_Status";
        String RIDOPAYNOWSTATUS = "rido_paynow_status_code";
        String RIDOLASTRIDEORDERID = "rido_last_ride_order_id";
        String RIDORIDERSTATUS = "rido_rider_status_for_getting_ride_details";
        String RIDOOTPNUMBER = "rido_otp_number";
        String RIDOCOUPONCODESTATUS = "rido_rider_coupon_code_status";
        String RIDOCOUPONCOSTESTIMATESTATUS = "rido_rider_coupon_code_cost_estimate_status";
        String NO_OF_POSSIBLE_ROUTES = "No_of_possible_routes";
    }

    /**
     * Used, for instance, as the getString default when the match-id preference is missing, so the
     * caller receives a String rather than null.
     */
    public static final String EMPTYDATA = "";

    /**
     * Key names for ride-history list items. A value put under one of these keys is found again
     * only through the same string.
     */
    public interface Listviewitems{
        String RIDER_HISTORY_DATE = "rider_date";
        String RIDER_HISTORY_TIME = "rider_time";
        String RIDER_TYPE = "rider_type";
        String RIDER_HISTORY_ID = "rider_historyid";
    }
}
