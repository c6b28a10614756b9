/* Server replacement: my customers, the merchant's customers and their details, binding a customer. */
package server;

class Customers {

    static void register(WanJuServer s) {
    }
}
