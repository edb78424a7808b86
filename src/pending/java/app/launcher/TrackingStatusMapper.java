/*
 * Answers whether an integer code names a known tracking-authorization status. Codes 0 through 5
 * each select a status constant and give true. Any other code leaves the status null and gives
 * false.
 */
package app.launcher;

public final class TrackingStatusMapper implements FlagSource {
    /**
     * Shared instance built once in the static initializer; the class holds no state, so one
     * instance serves every caller.
     */
    public static final FlagSource INSTANCE;

    static {
        INSTANCE = new TrackingStatusMapper();
    }

    @Override
    public final boolean isEnabled(int value) {
        com.google.android.gms.internal.measurement.eMdKPU8QZWDdALBJdmhacsmqjoZ status = null;
        switch (value) {
            case 0:
                status = com.google.android.gms.internal.measurement.eMdKPU8QZWDdALBJdmhacsmqjoZ.AT_TRACKING_MANAGER_AUTHORIZATION_STATUS_UNKNOWN;
                break;
            case 1:
                status = com.google.android.gms.internal.measurement.eMdKPU8QZWDdALBJdmhacsmqjoZ.AT_TRACKING_MANAGER_AUTHORIZATION_STATUS_RESTRICTED;
                break;
            case 2:
                status = com.google.android.gms.internal.measurement.eMdKPU8QZWDdALBJdmhacsmqjoZ.AT_TRACKING_MANAGER_AUTHORIZATION_STATUS_DENIED;
                break;
            case 3:
                status = com.google.android.gms.internal.measurement.eMdKPU8QZWDdALBJdmhacsmqjoZ.AT_TRACKING_MANAGER_AUTHORIZATION_STATUS_AUTHORIZED;
                break;
            case 4:
                status = com.google.android.gms.internal.measurement.eMdKPU8QZWDdALBJdmhacsmqjoZ.AT_TRACKING_MANAGER_AUTHORIZATION_STATUS_NOT_DETERMINED;
                break;
            case 5:
                status = com.google.android.gms.internal.measurement.eMdKPU8QZWDdALBJdmhacsmqjoZ.AT_TRACKING_MANAGER_AUTHORIZATION_STATUS_NOT_CONFIGURED;
                break;
        }
        // Only whether a case matched matters, since the selected constant is not kept or
        // returned. For example, 3 selects the authorized status and gives true, while 7 or -1
        // gives false.
        return status != null;
    }
}
