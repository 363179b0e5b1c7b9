// Replacement of the app's server (see RidoServer): the ride (job) from its start to its end or cancel, SOS, completed ride details and payment.
package server;

class Rides {
    static void register(RidoServer s) {
    }
}
