/*
 * Handles a failed notifyModuleCompleted request. On error it releases the owner's connection and
 * logs the error code from the bundle. While retries remain, it asks the owner to send the same
 * request again with one fewer retry.
 */
package app.launcher;

import android.os.Bundle;

public final class NotifyRetryCallback extends ServiceCallback<Void> {
    public final PrefsType owner;
    public final int requestId;
    public final String moduleName;
    public final int retriesLeft;

    @Override
    public final void onError(Bundle bundle) {
        // Released before any retry, so the new request starts without this one's connection.
        owner.connection.release();
        int errorCode = bundle.getInt("error_code");
        PrefsType.logger.log(6, "onError(%d), retrying notifyModuleCompleted...", new Object[]{errorCode});
        // A callback holding 2 re-requests with 1, and one holding 0 only logs.
        if (this.retriesLeft > 0) {
            owner.notifyModuleCompleted(this.requestId, moduleName, this.retriesLeft - 1);
        }
    }

    public NotifyRetryCallback(PrefsType plusOneProvider, ContextModuleFactory nativeProtocol, int requestId, String moduleName, int retriesLeft) {
        super(plusOneProvider, nativeProtocol);
        this.owner = plusOneProvider;
        this.requestId = requestId;
        this.moduleName = moduleName;
        this.retriesLeft = retriesLeft;
    }
}
