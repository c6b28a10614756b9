/* Server replacement: merchant orders, my orders, details, payment, bookings, cancelling, changing seat, the seat map page. */
package server;

class Orders {

    static void register(WanJuServer s) {
    }
}
