/*
 * Describes a remote call together with the features it needs, whether those features are checked,
 * and a minimum version. Instances come from TaskBuilder, whose build requires an executor and
 * hands the builder and its fields to ApiFeatureTaskImpl.
 */
package app.launcher;

import com.google.android.gms.common.Feature;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.internal.RemoteCall;

public abstract class ApiFeatureTask<A, ResultT> {
    public final Feature[] featureArray;
    public final boolean featureCheckEnabled;
    public final int minVersion;

    public ApiFeatureTask(@RecentlyNonNull Feature[] featureArray, boolean featureCheckEnabled, int minVersion) {
        this.featureArray = featureArray;
        // The check flag is forced off when featureArray is null, so passing true with no features
        // still stores false.
        this.featureCheckEnabled = featureArray != null && featureCheckEnabled;
        this.minVersion = minVersion;
    }

    @RecentlyNonNull
    public static <A, ResultT> TaskBuilder<A, ResultT> newBuilder() {
        return new TaskBuilder<>(null);
    }

    public static class TaskBuilder<A, ResultT> {
        public Feature[] featureArray;
        public RemoteCall<A, TaskCompletionSource<ResultT>> executor;
        public boolean featureCheckEnabled = true;
        public int minVersion = 0;

        @RecentlyNonNull
        public ApiFeatureTask<A, ResultT> build() {
            // Throws IllegalArgumentException with this message when no executor was set. The
            // other fields keep their defaults: no features, check on, version 0.
            com.google.android.gms.common.internal.Preconditions.checkArgument(
                    this.executor != null, "execute parameter required");
            return new ApiFeatureTaskImpl(this, this.featureArray, this.featureCheckEnabled, this.minVersion);
        }

        public TaskBuilder(TaskMarker taskMarker) {
        }
    }
}
