/*
 * Exposes an androidx Lifecycle for a Service by forwarding the service's own callbacks into a
 * LifecycleRegistry, so lifecycle-aware observers can follow the service. Creation maps to
 * ON_CREATE, starting or binding maps to ON_START, and destruction sends ON_STOP followed by
 * ON_DESTROY.
 */
package app.launcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LifecycleOwner;

public class LifecycleService extends Service implements LifecycleOwner {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public void onCreate() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Stop is dispatched before destroy so observers get their stop callback first.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // No event is sent here because the base implementation calls onStart, which dispatches
        // ON_START.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding also moves the lifecycle to started, and returning null means clients get no
        // binder.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        return null;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
