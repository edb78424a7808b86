/*
 * A Runnable whose work depends on its kind, with one shared instance per kind. Kind 1 replaces
 * AppContextHolder.appContext with the application that ActivityThread.currentApplication returns
 * through reflection. Kind 0 only reads the receiver's static state into a local, and any other
 * kind only reads Placeholder.INSTANCE.
 */
package app.launcher;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class AppContextRunnable implements Runnable {
    public static final AppContextRunnable ACTIVITY_THREAD_LOOKUP = new AppContextRunnable(0);
    public static final AppContextRunnable APP_CONTEXT_LOOKUP = new AppContextRunnable(1);
    public static final AppContextRunnable DEFAULT_INSTANCE = new AppContextRunnable(2);
    public final int kind;

    @Override
    public final void run() {
        int i = this.kind;
        if (i == 0) {
            int state = AlarmManagerSchedulerBroadcastReceiver.state;
        } else if (i == 1) {
            Context context = AppContextHolder.appContext;
            try {
                // currentApplication is static, so it is invoked with a null receiver.
                AppContextHolder.appContext = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception unused) {
                // the previous context stays when the lookup fails
            }
        } else {
            Placeholder placeholder = Placeholder.INSTANCE;
        }
    }

    public AppContextRunnable(int i) {
        this.kind = i;
    }
}
