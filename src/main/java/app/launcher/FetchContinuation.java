// Stand-in for Firebase Remote Config's fetch step, which no served package provides: the library
// fetches new configs from its backend when the cached ones are older than the minimum fetch
// interval. There is no Remote Config backend here, so nothing newer is ever fetched; the step
// answers the cached configs (none), and the app keeps the defaults it sets.
package app.launcher;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

public final class FetchContinuation implements Continuation<Object, Task<Object>> {
    public final ConfigFetchHandler fetchHandler;
    public final long minimumFetchIntervalInSeconds;

    public FetchContinuation(ConfigFetchHandler fetchHandler, long minimumFetchIntervalInSeconds) {
        this.fetchHandler = fetchHandler;
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
    }

    @Override
    public Task<Object> then(Task<Object> cachedConfigs) {
        // A failed cache read fails the fetch, as in the library.
        if (!cachedConfigs.isSuccessful()) {
            Exception error = cachedConfigs.getException();
            return Tasks.forException(error != null ? error : new IllegalStateException("Reading the cached configs failed."));
        }
        return Tasks.forResult(cachedConfigs.getResult());
    }
}
