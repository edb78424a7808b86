/*
 * Holds a listener owner and a set of string keys, and at construction registers an analytics
 * forwarder that refers back to this registry with the given host.
 */
package app.launcher;

import java.util.HashSet;
import java.util.Set;

public final class ListenerRegistry2 {

    public final Set<String> keys;
    public final ListenerGroup.ListenerOwner owner;

    public ListenerRegistry2(ListenerHost host, ListenerGroup.ListenerOwner owner) {
        this.owner = owner;
        host.register(new AnalyticsEventForwarder(this));
        keys = new HashSet<>();
    }
}
