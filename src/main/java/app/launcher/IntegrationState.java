/*
 * Static, process-wide integration state: a sorted set of pending keys, an enabled flag (true by
 * default) and an optional completion callback.
 */
package app.launcher;

import java.util.Set;
import java.util.TreeSet;

import ninja.sesame.lib.bridge.v1.IntegrationOnComplete;

public class IntegrationState {
    public final static Set<String> pendingKeys = new TreeSet<>();
    public static boolean enabled = true;
    public static IntegrationOnComplete onComplete = null;
}
