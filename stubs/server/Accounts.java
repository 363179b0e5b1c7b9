// Replacement of the app's server (see RidoServer): sign-in, registration, profile, documents, vehicle,
// coupons, emergency contact, ride history, contact us and rating endpoints, answered from the server's state.
package server;

import com.cydedex.ridoapp.Utils.Urlid;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

class Accounts {

    private static final Random RANDOM = new Random();

    static JSONObject status(int n) throws JSONException {
        return new JSONObject().put("status", n);
    }

    static void register(RidoServer s) {
        s.on(Urlid.MOBILEREGISTRATION, p -> {
            String mode = p.get("customer_registration_mode");
            for (Customer c : s.customers.values())
                if (c.email.equalsIgnoreCase(p.get("customer_email")) || c.mobile.equals(p.get("customer_mobile"))) return status(3);
            Customer c = new Customer();
            c.id = String.valueOf(s.customers.size() + 1);
            c.name = p.get("customer_name");
            c.email = p.get("customer_email");
            c.mobile = p.get("customer_mobile");
            c.gender = p.get("customer_gender");
            c.password = p.get("customer_password");
            c.mode = mode;
            c.macid = p.get("customer_macid");
            c.registrationId = p.get("customer_registrationid");
            c.photo = "1".equals(p.get("customer_profile_status")) ? p.get("customer_profile_filename")
                    : s.savePhoto(c.id + "-profile", p.get("customer_profile"));
            c.otp = String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000));
            c.referralCode = (c.name.replaceAll("[^A-Za-z]", "") + "RIDO").substring(0, 4).toUpperCase(Locale.ROOT) + c.id;
            Customer referrer = s.customer(p.get("refferer_id"));
            if ("1".equals(p.get("refferalcodestatus")) && referrer != null && referrer.referralCode.equalsIgnoreCase(p.get("reffrealcode"))) {
                c.referrerId = referrer.id;
                int days = s.coupons.getInt("referral_validity_days");
                referrer.referralCoupons.put("R" + s.nextId(), LocalDate.now().plusDays(days));
                c.referralCoupons.put("R" + s.nextId(), LocalDate.now().plusDays(days));
            }
            s.customers.put(c.id, c);
            return status("2".equals(mode) ? 2 : 1).put("onlinecustomerid", c.id).put("ridootp", c.otp);
        });
        s.on(Urlid.MOBILELOGIN, p -> {
            for (Customer c : s.customers.values()) {
                boolean match = p.containsKey("customer_email") ? c.email.equalsIgnoreCase(p.get("customer_email"))
                        : c.mobile.equals(p.get("customer_mobile")) && !c.password.isEmpty() && c.password.equals(p.get("customer_password"));
                if (match) return status(1).put("onlinecustomerid", c.id).put("customer_status", c.loginStatus())
                        .put("customer_type", c.type).put("ridootp", c.otp);
            }
            return status(2);
        });
        s.on(Urlid.RIDE_REGISTER_REFERAL_CODE_STATUS, p -> {
            for (Customer c : s.customers.values())
                if (p.get("refferalcode").equalsIgnoreCase(c.referralCode)) return status(1).put("refferer_id", c.id);
            return status(2);
        });
        s.on(Urlid.RIDE_FORGET_PASSWORD, p -> {
            for (Customer c : s.customers.values()) if (c.email.equalsIgnoreCase(p.get("customeremail"))) return status(1);
            return status(2);
        });
        s.on(Urlid.RIDO_OTP_VERIFICATION_PROCESS, p -> {
            Customer c = s.customer(p.get("onlinecustomerid"));
            if (c == null) return status(2);
            c.verified = true;
            return status(1);
        });
        s.on(Urlid.RIDO_OTP_RESENDOTP_VERIFICATION_PROCESS, p -> {
            Customer c = s.customer(p.get("onlinecustomerid"));
            return c == null ? status(2) : status(1).put("ridootp", c.otp);
        });
        s.on(Urlid.RIDO_OTP_CHANGEMOBILENUMBEROTP_VERIFICATION_PROCESS, p -> {
            Customer c = s.customer(p.get("onlinecustomerid"));
            if (c == null) return status(3);
            for (Customer o : s.customers.values()) if (o != c && o.mobile.equals(p.get("customer_mobile"))) return status(2);
            c.mobile = p.get("customer_mobile");
            return status(1).put("ridootp", c.otp);
        });
        s.on(Urlid.RIDO_TERMS_AND_CONDITION_STATUS, p -> {
            Customer c = s.customer(p.get("onlinecustomerid"));
            if (c == null) return status(2);
            c.termsAgreed = true;
            return status(1);
        });
        s.on(Urlid.RIDER_CHANGE_PASSWORD, p -> {
            Customer c = s.customer(p.get("onlinecustomerid"));
            if (c == null) return status(3);
            if (!c.password.equals(p.get("customer_oldpassword"))) return status(2);
            c.password = p.get("customer_newassword");
            return status(1);
        });
        s.on(Urlid.RIDE_PROFILE_DETAILS, p -> {
            Customer c = s.customer(p.get("onlinecustomerid"));
            if (c == null) return status(2);
            JSONObject f = s.fares;
            return status(1).put("customer_type", c.type).put("customer_name", c.name).put("customer_email", c.email)
                    .put("customer_mobile", c.mobile).put("customer_gender", c.gender).put("customer_dateofbirth", c.dateOfBirth)
                    .put("customer_address", c.address).put("customer_make_and_model", makeAndModel(s, c))
                    .put("customer_password", c.password).put("customer_registration_mode", c.mode).put("customer_photo", c.photo)
                    .put("customer_proof_status", c.proofStatus()).put("terms_condition_status", c.termsAgreed ? 2 : 1)
                    .put("customer_mobilepaytm_verification_status", c.paytm).put("customer_referral_code", c.referralCode)
                    .put("fare_starting_travelling", "Rs " + num(f.getDouble("starting_fare")) + " for the first " + num(f.getDouble("starting_km")) + " km")
                    .put("fare_after_km", "Rs " + num(f.getDouble("per_km")) + " per km after " + num(f.getDouble("starting_km")) + " km")
                    .put("fare_peak_hours", "Rs " + num(f.getDouble("peak_per_km")) + " per km at peak hours")
                    .put("fare_waiting_charge", "Rs " + num(f.getDouble("waiting_per_min")) + " per minute of waiting");
        });
        s.on(Urlid.RIDO_PROFILE_IMAGE_EDIT, p -> {
            Customer c = s.customer(p.get("customerid"));
            if (c == null) return status(2);
            c.photo = s.savePhoto(c.id + "-profile", p.get("customer_image_value"));
            return status(1);
        });
        s.on(Urlid.RIDE_GIVER_MAKE_VIEW, p -> {
            JSONArray make = new JSONArray();
            JSONArray makes = s.vehicles.getJSONArray("makes");
            for (int i = 0; i < makes.length(); i++)
                make.put(new JSONObject().put("makemodel_id", makes.getJSONObject(i).getString("id"))
                        .put("makemodel_nmae", makes.getJSONObject(i).getString("name")));
            return status(1).put("make", make);
        });
        s.on(Urlid.RIDE_GIVER_MODEL_VIEW, p -> {
            JSONArray model = new JSONArray();
            JSONObject make = make(s, p.get("make"));
            JSONArray models = make == null ? new JSONArray() : make.getJSONArray("models");
            for (int i = 0; i < models.length(); i++)
                model.put(new JSONObject().put("model_id", models.getJSONObject(i).getString("id"))
                        .put("model_nmae", models.getJSONObject(i).getString("name")));
            return status(1).put("model", model);
        });
        s.on(Urlid.RIDE_GIVER_VEHICLE_INFO_SUBMIT, p -> {
            Customer c = s.customer(p.get("onlinecustomerid"));
            if (c == null) return status(2);
            c.makeId = p.get("customer_makemodel");
            c.modelId = p.get("doc_model_id");
            c.makeModelName = p.get("customer_makemodelname");
            c.regNo = p.get("customer_vehicleregisterno");
            c.color = p.get("customer_vehiclecolor");
            if ("1".equals(p.get("customer_type")) || "2".equals(p.get("customer_type"))) c.type = p.get("customer_type");
            return status(1);
        });
        s.on(Urlid.RIDE_GIVER_UPLOADE_DOCUMENTS, p -> {
            Customer c = s.customer(p.get("onlinecustomerid"));
            if (c == null || !("1".equals(p.get("customer_type")) || "2".equals(p.get("customer_type")))) return status(2);
            c.type = p.get("customer_type");
            String kind = c.type.equals("1") ? "licence" : "idproof";
            c.docs.put(kind + "_front", s.savePhoto(c.id + "-" + kind + "-front", p.get("doc_proof_front")));
            c.docs.put(kind + "_back", s.savePhoto(c.id + "-" + kind + "-back", p.get("doc_proof_back")));
            if (c.type.equals("2")) c.idProofType = p.get("doc_proof_type");
            c.docsInvalid = false;
            return status(1);
        });
        s.on(Urlid.RIDE_GIVER_OTHER_UPLOADE_DOCUMENTS, p -> {
            Customer c = s.customer(p.get("onlinecustomerid"));
            if (c == null) return status(2);
            if ("1".equals(p.get("doc_vechicle_status")))
                c.docs.put("insurance", s.savePhoto(c.id + "-insurance", p.get("doc_vehicle_insurance")));
            if ("1".equals(p.get("doc_rc_book_status")))
                c.docs.put("rcbook", s.savePhoto(c.id + "-rcbook", p.get("doc_rcbook")));
            c.otherDocs = true;
            return status(1);
        });
        s.on(Urlid.RIDE_COUPON_VIEW, p -> {
            Customer c = s.customer(p.get("onlinecustomerid"));
            JSONObject out = new JSONObject().put("refferal_coupon_status", 2);
            if (c != null)
                for (Map.Entry<String, LocalDate> e : c.referralCoupons.entrySet())
                    if (!e.getValue().isBefore(LocalDate.now())) {
                        out.put("refferal_coupon_status", 1).put("refferal_coupon_id", e.getKey())
                                .put("refferal_coupon_validitydate", e.getValue().toString());
                        break;
                    }
            JSONArray codes = new JSONArray();
            JSONArray all = s.coupons.getJSONArray("coupons");
            for (int i = 0; i < all.length(); i++) {
                JSONObject k = all.getJSONObject(i);
                if (c != null && couponStatus(s, c, k) == 2)
                    codes.put(new JSONObject().put("direct_coupon_id", k.getString("id"))
                            .put("direct_coupon_code", k.getString("code")).put("direct_coupon_name", k.getString("name")));
            }
            return out.put("direct_coupon_status", codes.length() > 0 ? 1 : 2).put("coupon_codes", codes);
        });
        s.on(Urlid.RIDE_COUPON_CHECKING_PROCESS, p -> {
            Customer c = s.customer(p.get("onlinecustomerid"));
            JSONArray all = s.coupons.getJSONArray("coupons");
            for (int i = 0; i < all.length(); i++) {
                JSONObject k = all.getJSONObject(i);
                if (c != null && k.getString("code").equalsIgnoreCase(p.get("couponcode"))) {
                    int n = couponStatus(s, c, k);
                    return n == 2 ? new JSONObject().put("coupon_status", 2).put("direct_coupon_id", k.getString("id"))
                            : new JSONObject().put("coupon_status", n);
                }
            }
            return new JSONObject().put("coupon_status", 3);
        });
        s.on(Urlid.RIDO_FREE_RIDE_COUPON_APPLIED, p -> {
            Customer c = s.customer(p.get("onlinecustomerid"));
            if (c == null) return status(2);
            if ("1".equals(p.get("coupon_status"))) return status(c.referralCoupons.remove(p.get("coupon_id")) != null ? 1 : 2);
            return status(c.usedCoupons.add(p.get("coupon_id")) ? 1 : 2);
        });
        s.on(Urlid.RIDO_EMERGENCY_CONTACT_CHECKING_STATUS, p -> {
            Customer c = s.customer(p.get("customer_id"));
            if (c == null || c.sosName == null) return status(2);
            return status(1).put("customer_name", c.sosName).put("mobile_number", c.sosMobile);
        });
        s.on(Urlid.RIDO_EMERGENCY_CONTACT, p -> {
            Customer c = s.customer(p.get("customer_id"));
            if (c == null || c.sosName != null) return status(2);
            c.sosName = p.get("name");
            c.sosMobile = p.get("mobile_number");
            return status(1);
        });
        s.on(Urlid.RIDO_EMERGENCY_CONTACT_UPDATE_STATUS, p -> {
            Customer c = s.customer(p.get("customer_id"));
            if (c == null || c.sosName == null) return status(2);
            c.sosName = p.get("customer_name");
            c.sosMobile = p.get("mobile_number");
            return status(1);
        });
        s.on(Urlid.RIDO_EMERGENCY_CONTACT_DELETE_STATUS, p -> {
            Customer c = s.customer(p.get("customer_id"));
            if (c == null || c.sosName == null) return status(2);
            c.sosName = c.sosMobile = null;
            return status(1);
        });
        s.on(Urlid.RIDE_HISTORY_DETAILS, p -> {
            Customer c = s.customer(p.get("onlinecustomerid"));
            if (c == null) return status(2);
            JSONArray list = new JSONArray();
            for (Job j : s.completed)
                if (c.id.equals(j.giverId) || c.id.equals(j.takerId))
                    list.put(new JSONObject().put("ride_id", j.id).put("ride_start_date", j.date)
                            .put("ride_timing", j.timing).put("ride_type", rideType(c, j)));
            return status(1).put("ride_history", list).put("ride_rating", Trips.rating(s, c));
        });
        s.on(Urlid.RIDE_HISTORY_DETAILS_DATAS, p -> {
            Customer c = s.customer(p.get("onlinecustomerid"));
            Job j = job(s, p.get("ride_job_id"));
            if (c == null || j == null || !(c.id.equals(j.giverId) || c.id.equals(j.takerId))) return status(2);
            return status(1).put("ride_start_date", j.date).put("ride_timing", j.timing).put("ride_type", rideType(c, j))
                    .put("ride_source", j.source).put("ride_destination", j.destination)
                    .put("ride_disatnce", num(j.distanceKm)).put("rie_fare", num(j.fare));
        });
        s.on(Urlid.RIDE_CONTACTUS, p -> {
            if (s.customer(p.get("onlinecustomerid")) == null) return status(2);
            s.messages.add(p);
            return status(1);
        });
        s.on(Urlid.RIDE_FEEDBACK_RATING_SEND, p -> {
            Customer c = s.customer(p.get("onlinecustomerid"));
            Job j = job(s, p.get("ride_job_id"));
            if (c == null || j == null) return status(2);
            float rating = Float.parseFloat(p.get("ride_rating"));
            if ("2".equals(p.get("customertype")) && c.id.equals(j.takerId)) {
                j.giverRating = rating;
                j.giverComment = p.get("comment");
            } else if ("1".equals(p.get("customertype")) && c.id.equals(j.giverId)) {
                j.takerRating = rating;
                j.takerComment = p.get("comment");
            } else return status(2);
            return status(1);
        });
    }

    static int couponStatus(RidoServer s, Customer c, JSONObject k) throws JSONException {
        if (LocalDate.parse(k.getString("expires")).isBefore(LocalDate.now()) || c.usedCoupons.contains(k.getString("id"))) return 1;
        if (k.getBoolean("new_users_only"))
            for (Job j : s.completed) if (c.id.equals(j.giverId) || c.id.equals(j.takerId)) return 4;
        return 2;
    }

    static JSONObject make(RidoServer s, String id) throws JSONException {
        JSONArray makes = s.vehicles.getJSONArray("makes");
        for (int i = 0; i < makes.length(); i++) if (makes.getJSONObject(i).getString("id").equals(id)) return makes.getJSONObject(i);
        return null;
    }

    static String makeAndModel(RidoServer s, Customer c) throws JSONException {
        JSONObject make = make(s, c.makeId);
        if (make == null) return c.makeModelName;
        JSONArray models = make.getJSONArray("models");
        for (int i = 0; i < models.length(); i++)
            if (models.getJSONObject(i).getString("id").equals(c.modelId))
                return make.getString("name") + " " + models.getJSONObject(i).getString("name");
        return make.getString("name");
    }

    static Job job(RidoServer s, String id) {
        for (Job j : s.completed) if (j.id.equals(id)) return j;
        return null;
    }

    static String rideType(Customer c, Job j) {
        return c.id.equals(j.giverId) ? "Ride Given" : "Ride Taken";
    }

    static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(Locale.ROOT, "%.2f", d);
    }
}
