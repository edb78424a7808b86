// Stand-in for the Sesame bridge's SesameInitOnComplete (the Sesame app is not installed here): the
// callback a client hands to the bridge's init to hear when the link to Sesame comes up or goes
// down. With Sesame absent it is never called.
package ninja.sesame.lib.bridge.v1;

public interface SesameInitOnComplete {
    void onConnect();

    void onDisconnect();
}
