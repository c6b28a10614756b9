/* Server replacement: the version record, profile, avatar, uploads, the album, the about and share pages. */
package server;

class Profile {

    static void register(WanJuServer s) {
    }
}
