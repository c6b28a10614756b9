/* Server replacement: consume codes (serial numbers) and coupon codes, looked up and checked in. */
package server;

class Codes {

    static void register(WanJuServer s) {
    }
}
