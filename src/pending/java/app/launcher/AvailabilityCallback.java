/*
 * Remote call that checks the location service connection, asks the service for location
 * availability on behalf of this app's package, and completes the caller's task with the answer.
 */
package app.launcher;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.location.LocationAvailability;

public final class AvailabilityCallback implements RemoteCall {
    /**
     * The class holds no state, so one shared instance serves every call.
     */
    public static final RemoteCall INSTANCE = new AvailabilityCallback();

    @Override // app.launcher.RemoteCall
    public final void accept(Object clientObject, Object sourceObject) {
        LocationClient client = (LocationClient) clientObject;
        TaskResultSource resultSource = (TaskResultSource) sourceObject;
        LocationApiHelper apiHelper = client.apiHelper;
        apiHelper.serviceProvider.connection.checkConnected();
        LocationAvailability availability = apiHelper.serviceProvider.getService()
                .getLocationAvailability(apiHelper.context.getPackageName());
        resultSource.task.setResult(availability);
    }
}
