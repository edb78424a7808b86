/*
 * Adds no methods to IInterface, so implementers need only asBinder.
 */
package app.launcher;

import android.os.IInterface;

public interface RemoteSessionCallback extends IInterface {
}
