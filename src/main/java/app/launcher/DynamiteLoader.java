package app.launcher;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * The Play services module loader: loads a named module for the given context, optionally asking
 * for a module version, and hands back the module's context wrapped.
 */
public interface DynamiteLoader extends IInterface {
    IObjectWrapper loadModule(IObjectWrapper context, String moduleId, int version, IObjectWrapper cursorWrapper) throws RemoteException;

    IObjectWrapper loadModuleWithVersion(IObjectWrapper context, String moduleId, int version, IObjectWrapper cursorWrapper) throws RemoteException;
}
