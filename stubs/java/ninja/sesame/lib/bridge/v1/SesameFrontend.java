// Stand-in for the Sesame bridge library's entry point (ninja.sesame.lib.bridge.v1), which no
// served package provides: only the calls the launcher makes. Sesame is not installed here, so the
// bridge answers as not installed: no integration, no shortcuts, no actions run.
package ninja.sesame.lib.bridge.v1;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;

import java.util.Collections;
import java.util.List;

/**
 * The launcher's calls into Sesame: recent shortcuts, running a shortcut's action and the state of
 * the integration.
 */
public final class SesameFrontend {
    private SesameFrontend() {
    }

    /** Whether the user has allowed the integration; never, while Sesame is not installed. */
    public static boolean getIntegrationState(Context context) {
        return false;
    }

    /** Drops the connection to Sesame; there is none to drop. */
    public static void disconnect(Context context) {
    }

    /** Lets Sesame's app accept the intent; with Sesame absent the intent goes out as it is. */
    public static void addPackageAuth(Context context, Intent intent) {
    }

    /** Runs a shortcut's action in Sesame; reports failure, as nothing can run it. */
    public static boolean runAction(Context context, ShortcutAction action) {
        return false;
    }

    /** The system shortcut behind a Sesame shortcut; none. */
    public static ShortcutInfo getShortcutInfo(Context context, SesameShortcut shortcut) {
        return null;
    }

    /** The recently used apps, at most {@code limit}; none. */
    public static List<SesameShortcut> getRecentApps(int limit) {
        return Collections.emptyList();
    }

    /** The recently used shortcuts of the apps, at most {@code limit}; none. */
    public static List<SesameShortcut> getRecentAppShortcuts(String packageName, boolean includeSystem, int limit) {
        return Collections.emptyList();
    }

    /** The recently used shortcuts of one activity, at most {@code limit}; none. */
    public static List<SesameShortcut> getRecentComponentShortcuts(ComponentName component, boolean includeSystem, int limit) {
        return Collections.emptyList();
    }

    /**
     * Asks Sesame to turn the integration on or off and reports whether it is on afterwards; with
     * Sesame not installed it stays off, so the callback hears false at once.
     */
    public static void setIntegrationState(Context context, boolean enabled, IntegrationOnComplete onComplete) {
        if (onComplete != null) {
            onComplete.onComplete(false);
        }
    }

    /**
     * Searches Sesame for the query, at most {@code limit} results of the given kinds; Sesame is
     * not installed, so there are no results (null).
     */
    public static SearchResults search(String query, int iter, int limit, boolean includeQuickSearch, List<String> excludedPackages, int flags) {
        return null;
    }

    /** Starts the link to Sesame; with Sesame absent it never comes up, so the callback is not called. */
    public static void init(Context context, SesameInitOnComplete callback) {
    }
}
