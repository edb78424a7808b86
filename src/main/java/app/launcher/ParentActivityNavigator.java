/*
 * Finds the activity declared as the parent of a given activity and builds an Intent to launch it.
 * The parent name comes from the manifest's parentActivityName, or failing that from the
 * "android.support.PARENT_ACTIVITY" meta-data entry. If the parent has no parent of its own, the
 * result is a main-activity launch intent; otherwise it is a plain intent with only the component
 * set. resolveParentIntent first prefers the platform's own getParentActivityIntent and falls back
 * to the same lookup.
 */
package app.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

public final class ParentActivityNavigator {
    public static Intent getParentIntent(Context context, ComponentName childActivityName) throws PackageManager.NameNotFoundException {
        String parentActivity = getParentActivityName(context, childActivityName);
        if (parentActivity == null) {
            return null;
        }
        ComponentName parentName = new ComponentName(childActivityName.getPackageName(), parentActivity);
        String grandParentName = getParentActivityName(context, parentName);
        // A parent that has no parent of its own is treated as a root, so it gets
        // makeMainActivity's launcher-style intent.
        if (grandParentName == null) {
            return Intent.makeMainActivity(parentName);
        }
        return new Intent().setComponent(parentName);
    }

    public static String getParentActivityName(Context context, ComponentName activityName) throws PackageManager.NameNotFoundException {
        // The flags passed to getActivityInfo depend on the SDK level, with one value for 29 and
        // up, one for 24 to 28, and one below. An unknown component raises NameNotFoundException
        // to the caller.
        ActivityInfo info = context.getPackageManager().getActivityInfo(activityName, Build.VERSION.SDK_INT >= 29 ? 269222528 : Build.VERSION.SDK_INT >= 24 ? 787072 : 640);
        String parentActivity = info.parentActivityName;
        if (parentActivity != null) {
            return parentActivity;
        }
        Bundle metaData = info.metaData;
        if (metaData == null) {
            return null;
        }
        String parentActivity2 = metaData.getString("android.support.PARENT_ACTIVITY");
        if (parentActivity2 == null) {
            return null;
        }
        // A leading dot marks a name relative to the package; for example ".Settings" becomes the
        // context's package name followed by ".Settings".
        if (parentActivity2.charAt(0) == '.') {
            return context.getPackageName() + parentActivity2;
        }
        return parentActivity2;
    }

    public static Intent resolveParentIntent(Activity activity) {
        String parentActivityName;
        Intent syntheticIntent = activity.getParentActivityIntent();
        if (syntheticIntent != null) {
            return syntheticIntent;
        }
        try {
            parentActivityName = getParentActivityName(activity, activity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            // A failure to find the calling activity itself is rethrown unchecked, whereas a
            // missing parent component further down just yields null.
            throw new IllegalArgumentException(e);
        }
        if (parentActivityName == null) {
            return null;
        }
        // This constructor takes the package from the activity, so the parent is assumed to live
        // in the same package.
        ComponentName target = new ComponentName(activity, parentActivityName);
        try {
            String grandParent = getParentActivityName(activity, target);
            if (grandParent == null) {
                return Intent.makeMainActivity(target);
            }
            return new Intent().setComponent(target);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
