// Replacement of the app's server (see RidoServer): trips, search and matching of a giver with a taker, and their answers, up to the ride (job).
package server;

class Trips {
    static void register(RidoServer s) {
    }
}
