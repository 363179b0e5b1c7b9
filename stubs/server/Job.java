// Replacement of the app's server (see RidoServer): one ride (job) between a giver and a taker, from the
// taker's accept on; finished rides are also listed in RidoServer.completed.
package server;

public class Job {
    /** 1 accepted, 2 started, 3 completed, 4 cancelled by the taker, 5 cancelled by the giver. */
    public int status = 1;
    public String matchId, startTime;
    public String id, giverId, takerId, date, timing, source, destination;
    public double distanceKm, fare;
    public Float giverRating, takerRating;
    public String giverComment, takerComment;
}
