/*
 * A success step in a Remote Config task chain that ignores the previous task's value. Step 0
 * returns activate()'s task, which resolves to whether fetched values were activated.
 */
package app.launcher;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * A step of the remote config's fetch chain; step 0 activates the values just fetched.
 */
public final class ConfigCallback implements SuccessContinuation<Object, Boolean> {
    public final FirebaseRemoteConfig config;
    public final int step;

    public ConfigCallback(FirebaseRemoteConfig config, int step) {
        this.config = config;
        this.step = step;
    }

    @Override
    public Task<Boolean> then(Object unused) {
        if (step == 0) {
            return config.activate();
        }
        // Throwing inside the continuation fails the chained task with this exception.
        throw new IllegalArgumentException("Unknown remote config step " + step);
    }
}
