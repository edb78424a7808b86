/*
 * Binder interface whose single call trades one Bundle for another.
 */
package app.launcher;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleService extends IInterface {
    Bundle exchangeBundle(Bundle bundle);
}
