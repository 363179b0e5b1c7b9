// Replacement of the app's server (see RidoServer): one customer as the server keeps it.
package server;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Customer {
    public String id, name, email, mobile, gender, password, mode, macid, registrationId, photo, otp;
    public String referralCode, referrerId;
    public LocalDate registered = LocalDate.now();
    public boolean verified, otherDocs, docsInvalid, termsAgreed;
    public int paytm = 1;
    public String type = "0";
    public String makeId = "", modelId = "", makeModelName = "", regNo = "", color = "";
    public String dateOfBirth = "", address = "";
    public final Map<String, String> docs = new HashMap<>();
    public String idProofType = "";
    public String sosName, sosMobile;
    public final Map<String, LocalDate> referralCoupons = new LinkedHashMap<>();
    public final Set<String> usedCoupons = new HashSet<>();

    public String loginStatus() {
        if (!verified) return "7";
        if (type.equals("1")) return !docs.containsKey("licence_front") ? "2" : otherDocs ? "3" : "4";
        if (type.equals("2")) return docs.containsKey("idproof_front") ? "6" : "5";
        return "1";
    }

    public int proofStatus() {
        if (docsInvalid) return 2;
        if (type.equals("1")) return docs.containsKey("licence_front") ? 0 : 1;
        if (type.equals("2")) return docs.containsKey("idproof_front") ? 0 : 1;
        return 1;
    }
}
