package app.launcher;

import android.os.Binder;
import android.os.IInterface;

/**
 * Binder that also serves as an IInterface.
 */
public abstract class InterfaceBinder extends Binder implements IInterface {
}
