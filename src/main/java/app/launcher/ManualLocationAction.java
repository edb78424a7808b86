/*
 * Two-argument lambda run with a dialog scope and a view. It ignores both arguments and enqueues a
 * new dialog on the prefs' DialogManager. That dialog is driven by a LocationUpdateCallback built
 * from the held prefs and activity reference.
 */
package app.launcher;

import kotlin.Unit;

import android.view.View;

import dralalio.launcher.dialog.DialogManager;

import java.lang.ref.WeakReference;

public final class ManualLocationAction extends LambdaBase implements TwoArgFunction {
    public final WeatherPrefs host;
    public final WeakReference<HostActivity> activityRef;

    public ManualLocationAction(WeatherPrefs weatherPrefs, WeakReference<HostActivity> weakReference) {
        super(2);
        this.host = weatherPrefs;
        this.activityRef = weakReference;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are cast only to enforce their types; neither value is used afterwards.
        DialogScope dialogScope = (DialogScope) obj;
        View view = (View) obj2;
        WeatherPrefs.Companion companion = WeatherPrefs.Companion;
        DialogManager.enqueueNewDialog(this.host.getDialogManager(), false, false, 0, new LocationUpdateCallback(this.host, this.activityRef), 7);
        return Unit.INSTANCE;
    }
}
