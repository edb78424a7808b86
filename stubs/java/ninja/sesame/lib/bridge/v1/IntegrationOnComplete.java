// Stand-in for the Sesame bridge's IntegrationOnComplete (the Sesame app is not installed here):
// the callback a client hands to setIntegrationState to hear whether the integration is on.
package ninja.sesame.lib.bridge.v1;

public interface IntegrationOnComplete {
    void onComplete(boolean enabled);
}
