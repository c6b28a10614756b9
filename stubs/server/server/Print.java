/* Server replacement: the print details of an order and a table's bill. */
package server;

class Print {

    static void register(WanJuServer s) {
    }
}
