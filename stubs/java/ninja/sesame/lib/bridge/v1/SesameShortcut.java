// Stand-in for the Sesame bridge library's shortcut record (ninja.sesame.lib.bridge.v1), which no
// served package provides: it carries only the fields the launcher reads. Sesame is not installed
// here, so the bridge never hands one out.
package ninja.sesame.lib.bridge.v1;

import android.net.Uri;

import java.util.List;

/**
 * A shortcut that Sesame offers: its kind ("appComponent", "suggestion", "quickSearch",
 * "tempDeepLink" and the like), the app it belongs to, its label and icon, and its actions.
 */
public class SesameShortcut {
    public String type;
    public String packageName;
    /** The flattened component name of the activity the shortcut belongs to, if any. */
    public String componentName;
    public String plainLabel;
    public Uri iconUri;
    public List<ShortcutAction> actions;

    /** Sesame's id of the shortcut, stable across queries. */
    public String id;
}
