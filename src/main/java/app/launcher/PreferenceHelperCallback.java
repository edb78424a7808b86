package app.launcher;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Queued for the home activity once a tracked target is enabled: when the activity still exists,
 * the theme colour is sent resolved against the activity's own theme.
 */
public final class PreferenceHelperCallback extends kotlin.jvm.internal.Lambda<Unit> implements Function1<WeakReference<HostActivity>, Unit> {
    public final PreferenceHelper helper;

    public PreferenceHelperCallback(PreferenceHelper helper) {
        super(1);
        this.helper = helper;
    }

    @Override
    public Unit invoke(WeakReference<HostActivity> reference) {
        HostActivity activity = reference.get();
        // A cleared reference means the activity is gone; nothing is sent then.
        if (activity != null) {
            helper.sendThemeColor(activity);
        }
        return Unit.INSTANCE;
    }
}
