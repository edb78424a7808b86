/*
 * Declares no members of its own and only inherits the asBinder contract of IInterface.
 */
package app.launcher;

import android.os.IInterface;

public interface RemoteWidgetService extends IInterface {
}
