/*
 * Looks up string resources by name and finds the package that owns the app's resources, falling
 * back to the context's own package.
 */
package app.launcher;

import android.content.Context;
import android.content.res.Resources;

import dralalio.launcher.R;

public final class ResourceHelper {
    public static final String getStringByName(String name, Resources resources, String packageName) {
        int identifier = resources.getIdentifier(name, "string", packageName);
        // getIdentifier returns 0 when no string of that name exists. That case, and a lookup that
        // still fails, both yield null.
        if (identifier != 0) {
            try {
                return resources.getString(identifier);
            } catch (Resources.NotFoundException e) {
            }
        }
        return null;
    }

    public static String getResourcePackage(Context context) {
        String packageName;
        Resources resources = context.getResources();
        try {
            // The owning package comes from a known string resource's ID. If that resource is
            // missing, the context's package name is used.
            packageName = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            packageName = context.getPackageName();
        }
        return packageName;
    }
}
