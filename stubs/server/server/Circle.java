/* Server replacement: the work circle (posts, comments, praises), batch uploads and new posts. */
package server;

class Circle {

    static void register(WanJuServer s) {
    }

    /** employee/uploadEmpPhoto with type 1: a new post, answered as the WorkCircleResult the work circle shows. */
    static Object newPost(WanJuServer s, WanJuServer.Request r) {
        throw new WanJuServer.Refused("not yet");
    }
}
