package app.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * The measurement service an AnalyticsClient talks to once it is bound.
 */
public interface AnalyticsService {
    void clearConditionalUserProperty(String origin, String name, Bundle params) throws RemoteException;

    void getConditionalUserProperties(String origin, String name, BundleCallback receiver) throws RemoteException;

    void setCurrentScreen(ObjectHolder<Activity> activity, String screenName, String screenClass, long timestamp) throws RemoteException;
}
