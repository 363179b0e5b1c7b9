// Replacement of the app's server (see RidoServer): one ride (job) between a giver and a taker, from the
// taker's accept on; finished rides are also listed in RidoServer.completed.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Job {
    /** 1 accepted, 2 started, 3 completed, 4 cancelled by the taker, 5 cancelled by the giver. */
    public int status = 1;
    public String matchId, startTime;
    public String id, giverId, takerId, date, timing, source, destination;
    public double distanceKm, fare;
    public Float giverRating, takerRating;
    public String giverComment, takerComment;
    /** SOS alerts sent during the ride (the request's params). */
    public final List<Map<String, String>> alerts = new ArrayList<>();
    /** Payment orders of the taker: order id to "0" open, "1" paid, "2" failed. */
    public final Map<String, String> orders = new LinkedHashMap<>();
}
