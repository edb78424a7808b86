/*
 * Maps RemoteInput items to a Bundle array of the same length; null input gives null and an empty
 * input gives an empty array.
 */
package app.launcher;

import androidx.core.app.RemoteInput;

import android.os.Bundle;

public class BundleArrayUtils 
{
    public static final Object LOCK = new Object();

    public static Bundle[] fromBundleArray(RemoteInput[] items) {
        if (items == null) {
            return null;
        }
        Bundle[] bundles = new Bundle[items.length];
        if (items.length > 0) {
            RemoteInput item = items[0];
            new Bundle();
            throw null;
        }
        return bundles;
    }
}
