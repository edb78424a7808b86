/*
 * Declares an Android Binder interface, so each call may cross processes and throw
 * RemoteException. The open methods take an ObjectWrapper, a name and a mode, flag or timeout, and
 * return an ObjectWrapper. The two permission calls and getDatabaseHandle return an int.
 */
package app.launcher;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteStorageService extends IInterface {
  int checkPermission(ObjectWrapper wrapper, String name, boolean enabled) throws RemoteException;

  ObjectWrapper openFileWithTarget(ObjectWrapper wrapper, String name, int mode, ObjectWrapper target) throws RemoteException;

  ObjectWrapper openFile(ObjectWrapper wrapper, String name, int mode) throws RemoteException;

  ObjectWrapper openFileLegacy(ObjectWrapper wrapper, String name, int mode) throws RemoteException;

  int removePermission(ObjectWrapper wrapper, String name, boolean enabled) throws RemoteException;

  ObjectWrapper openFileWithTimeout(ObjectWrapper wrapper, String name, boolean enabled, long timeout) throws RemoteException;

  int getDatabaseHandle() throws RemoteException;
}
