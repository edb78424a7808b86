package dralalio.launcher;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * The host's stand-in for the analytics service, which can't be reached here (no Play services, no
 * Firebase project): the library's entry point keeps the events it is given in a local list, while
 * collection is on (as the library drops them when it is off).
 */
@Implements(FirebaseAnalytics.class)
public class AnalyticsService {
    public static final List<String> events = new ArrayList<>();
    public static boolean collecting = true;
    private static final String instanceId = UUID.randomUUID().toString();

    @Implementation
    protected static FirebaseAnalytics getInstance(Context context) {
        return Shadow.newInstanceOf(FirebaseAnalytics.class);
    }

    @Implementation
    protected void logEvent(String name, Bundle params) {
        if (collecting) events.add(name);
    }

    @Implementation
    protected void setAnalyticsCollectionEnabled(boolean enabled) {
        collecting = enabled;
    }

    @Implementation
    protected String getFirebaseInstanceId() {
        return instanceId;
    }
}
