/*
 * Decides when to ask for an in-app store review and starts the review flow. The review manager is
 * built on first use, enabling Play Core's dialog wrapper activity and falling back to a fake
 * manager when the store app is absent. showRatePrompt$default gates the request on a weekly
 * interval stored in preferences, unless forced, and on a remote config flag. It then hands the
 * result to RatePromptCallback on the main thread with the current time.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class RatePromptManager {

    public static final class RatePromptCompanion {
        public RatePromptCompanion(DefaultConstructorMarker marker) { }
    }

    public static final RatePromptCompanion Companion = new RatePromptCompanion(null);

    public final HomeActivityController owner;
    public final Context context;
    public final SharedPreferences prefs;
    public final Preferences2 remoteConfig;
    public final ValueHolder reviewManager;

    public RatePromptManager(HomeActivityController owner, Context context, SharedPreferences prefs, Preferences2 remoteConfig) {
        this.owner = owner;
        this.context = context;
        this.prefs = prefs;
        this.remoteConfig = remoteConfig;
        this.reviewManager = LazyFactory.create(1, new ValueProvider3() {
            @Override
            public final Object invoke() {
                Context context = RatePromptManager.this.context;

                ComponentName component = new ComponentName(context.getPackageName(),
                    "com.google.android.play.core.common.PlayCoreDialogWrapperActivity");
                // Enables Play Core's dialog wrapper activity in this package before any review
                // manager is created.
                Notifier.enableComponentIfDisabled(context.getPackageManager(), component, 1);

                // The application context is preferred so the long-lived manager does not keep an
                // activity context; getApplicationContext can return null, hence the fallback.
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    context = applicationContext;
                }
                // Without the store the review flow has no service to reach: Play Core's fake
                // review manager stands in, as Play Core offers it for a build that runs without one.
                try {
                    context.getPackageManager().getPackageInfo("com.android.vending", 0);
                } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                    return new FakeReviewManager(context);
                }
                return ReviewManagerFactory.create(context);
            }
        });
    }

    public static void showRatePrompt$default(RatePromptManager this_, ValueProvider3 owner, boolean force, int mask) {
        // Bit 2 of mask marks force as omitted, so it defaults to false; other bits are ignored
        // here.
        if ((mask & 2) != 0) {
            force = false;
        }
        long timestamp = System.currentTimeMillis();
        long lastPrompt = this_.prefs.getLong("dralalio.launcher.key.LAST_RATE_PROMPT_SHOWN_DATE", 0L);
        // The window is 1000*60*60*24*7 = 604,800,000 ms, one week. With no stored date,
        // lastPrompt is 0, so the difference is the whole current epoch time and the prompt
        // proceeds.
        if ((timestamp - lastPrompt < 1000L * 60L * 60L * 24L * 7L) && !force) {
            // Rate prompt was shown recently
            return;
        }
        // The result of getBoolean is compared to true as an object, so both false and null stop
        // here.
        if (!Intrinsics.areEqual(this_.remoteConfig.getBoolean("show_rate_prompt"), (Object) true)) {
            return;
        }

        Task<ReviewInfo> rc = ((ReviewManager) this_.reviewManager.getValue()).requestReviewFlow();
        // The timestamp is passed on rather than stored, so this method does not update the
        // last-shown date.
        RatePromptCallback callback = new RatePromptCallback(this_, owner, timestamp);

        Objects.requireNonNull(rc);
        Executor uiExecutor = TaskExecutors.MAIN_THREAD;
        // The listener runs on the main thread executor whether the task succeeds or fails.
        rc.addOnCompleteListener(uiExecutor, callback);
    }
}
