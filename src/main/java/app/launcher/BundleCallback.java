/*
 * Binder interface through which a single Bundle result is delivered.
 */
package app.launcher;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleCallback extends IInterface {

    void onResult(Bundle result);

}
