/*
 * Turns a raw IBinder into a typed value T through fromBinder.
 */
package app.launcher;

import android.os.IBinder;

public interface BinderConverter<T>
{
    T fromBinder(IBinder binder);
}
