/*
 * Wraps a deferred call to startActivityForResult so it can be run later as a Runnable. The
 * constructor chosen fixes kind, and run() relies on that pairing: kind 0 casts the holder to
 * Activity and uses the caller's request code, while every other kind casts it to
 * LifecycleFragment. A null intent makes run() return without casting or starting anything.
 */
package app.launcher;

import com.google.android.gms.common.api.internal.LifecycleFragment;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher implements Runnable {
    // 0 starts the intent from an Activity, 1 from a FragmentHost
    public final int kind;
    public final Intent val$intent;
    /**
     * Typed as Object because it holds either an Activity or a LifecycleFragment; only the
     * constructor's pairing of kind with holder type keeps the casts in run() valid.
     */
    public final Object mActivityHolder;
    public final int mRequestCode;

    public ActivityLauncher(Intent intent, Activity activity, int i) {
        super();
        this.kind = 0;
        this.val$intent = intent;
        this.mActivityHolder = activity;
        this.mRequestCode = i;
    }

    public ActivityLauncher(Intent intent, LifecycleFragment fragmentHost) {
        super();
        this.kind = 1;
        this.val$intent = intent;
        this.mActivityHolder = fragmentHost;
        // The fragment path has no request-code parameter, so results for it always arrive with
        // code 2.
        this.mRequestCode = 2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Intent intent = this.val$intent;
                if (intent != null) {
                    ((Activity) this.mActivityHolder).startActivityForResult(intent, this.mRequestCode);
                    return;
                }
                return;
            // Kind 1 and kind 2 both land here; kind 2 stores a null intent and a null holder, so
            // the null check returns before the cast is reached.
            default:
                Intent intent2 = this.val$intent;
                if (intent2 != null) {
                    ((LifecycleFragment) this.mActivityHolder).startActivityForResult(intent2, this.mRequestCode);
                    return;
                }
                return;
        }
    }

    // Launcher-apps access for starting an app's main activity or details page as its user; set
    // only by the context constructor (kind 2, whose run() starts nothing).
    public android.content.Context context;
    public android.content.pm.LauncherApps launcherApps;

    public ActivityLauncher(android.content.Context context) {
        super();
        this.kind = 2;
        this.val$intent = null;
        this.mActivityHolder = null;
        this.mRequestCode = 0;
        this.context = context;
        // Fetched once at construction, so the Context passed in must be able to supply the
        // launcher-apps system service.
        this.launcherApps = (android.content.pm.LauncherApps)
                context.getSystemService(android.content.Context.LAUNCHER_APPS_SERVICE);
    }
}
