package app.launcher;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.RemoteCall;

/**
 * The task a TaskBuilder builds: it runs the builder's call against the connected client and
 * reports through the given completion source.
 */
public final class ApiFeatureTaskImpl<A, ResultT> extends ApiFeatureTask<A, ResultT> {
    public final RemoteCall<A, TaskCompletionSource<ResultT>> call;

    public ApiFeatureTaskImpl(ApiFeatureTask.TaskBuilder<A, ResultT> builder, Feature[] featureArray, boolean featureCheckEnabled, int minVersion) {
        super(featureArray, featureCheckEnabled, minVersion);
        this.call = builder.executor;
    }

    public void execute(A client, TaskCompletionSource<ResultT> source) throws RemoteException {
        call.accept(client, source);
    }
}
