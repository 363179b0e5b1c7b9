// Replacement of the app's server (see RidoServer): the ride (job) from its start to its end or cancel, SOS, completed ride details and payment.
package server;

import com.cydedex.ridoapp.Utils.Urlid;
import org.json.JSONObject;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

import static server.Accounts.num;
import static server.Accounts.status;

class Rides {

    static void register(RidoServer s) {
        s.on(Urlid.RIDE_TAKER_START_THE_RIDE, p -> {
            Job j = job(s, p, false);
            if (j == null || j.status != 1) return status(2);
            j.status = 2;
            j.startTime = LocalTime.now(Trips.clock).format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ROOT));
            return status(1).put("ride_start_time", j.startTime);
        });
        s.on(Urlid.RIDE_GIVER_END_THE_RIDE, p -> {
            Job j = job(s, p, true);
            if (j == null || j.status != 2) return status(2);
            j.status = 3;
            s.completed.add(j);
            return status(1);
        });
        s.on(Urlid.RIDE_TAKER_JOB_CANCELLED_PROCESS, p -> cancel(job(s, p, false), 4));
        s.on(Urlid.RIDE_GIVER_JOB_CANCELLED_PROCESS, p -> cancel(job(s, p, true), 5));
        s.on(Urlid.RIDO_SOS_ALERT_TO_ADMIN, p -> {
            Job j = job(s, p, null);
            if (j == null) return status(2);
            j.alerts.add(p);
            return status(1);
        });
        s.on(Urlid.RIDE_JOB_STATUS_FOR_BOTH, p -> {
            Job j = job(s, p, null);
            return j == null ? status(2) : status(1).put("job_status", j.status);
        });
        s.on(Urlid.RIDE_TAKER_JOBCOMPLETED_DETAILS_RIDE, p -> details(s, Accounts.job(s, p.get("ride_job_id")), false));
        s.on(Urlid.RIDE_GIVER_JOBCOMPLETE_DETAILS_RIDE, p -> details(s, Accounts.job(s, p.get("ride_job_id")), true));
        s.on(Urlid.RIDO_RIDE_TAKER_PAYMENT_PROCESS, p -> {
            Job j = Accounts.job(s, p.get("ride_job_id"));
            if (j == null || !j.takerId.equals(p.get("ride_customer_id"))) return status(2);
            String order = "RIDO" + j.id + "-" + s.nextId();
            j.orders.put(order, "0");
            return status(1).put("ride_order_id", order);
        });
        s.on(Urlid.RIDO_RIDE_TAKER_PAYMENT_STATISTICS_PROCESS, p -> {
            Job j = Accounts.job(s, p.get("ride_job_id"));
            if (j == null || !j.takerId.equals(p.get("ride_customer_id")) || !j.orders.containsKey(p.get("ride_order_id"))
                    || !("1".equals(p.get("payment_status")) || "2".equals(p.get("payment_status")))) return status(2);
            j.orders.put(p.get("ride_order_id"), p.get("payment_status"));
            return status(1);
        });
    }

    /** The job of ride_job_id when ride_customer_id is its giver (giver true), its taker (false) or either (null). */
    static Job job(RidoServer s, Map<String, String> p, Boolean giver) {
        Job j = s.jobs.get(p.get("ride_job_id"));
        String c = p.get("ride_customer_id");
        if (j == null || c == null) return null;
        boolean isGiver = c.equals(j.giverId), isTaker = c.equals(j.takerId);
        return (giver == null ? isGiver || isTaker : giver ? isGiver : isTaker) ? j : null;
    }

    static JSONObject cancel(Job j, int status) throws Exception {
        if (j == null || j.status != 1) return status(2);
        j.status = status;
        return status(1);
    }

    static JSONObject details(RidoServer s, Job j, boolean giver) throws Exception {
        if (j == null) return status(2);
        Customer partner = s.customer(giver ? j.takerId : j.giverId);
        return status(1).put("ride_type", giver ? "Ride Given" : "Ride Taken").put("ride_start_address", j.source)
                .put("ride_end_address", j.destination).put("ride_date", j.date).put("ride_timing", j.timing)
                .put("ride_distance", String.format(Locale.ROOT, "%.1f km", j.distanceKm)).put("ride_cost", num(j.fare))
                .put("ride_partner_name", partner == null ? "" : partner.name);
    }
}
