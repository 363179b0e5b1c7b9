// Replacement of the app's server (see RidoServer): one completed ride (job) between a giver and a taker.
package server;

public class Job {
    public String id, giverId, takerId, date, timing, source, destination;
    public double distanceKm, fare;
    public Float giverRating, takerRating;
    public String giverComment, takerComment;
}
