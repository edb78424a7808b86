package dralalio.launcher;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * The host's stand-in for the crash-report service, which can't be reached here (no Firebase
 * project, no build id from the Gradle plugin): the library's entry point answers from a local log,
 * which keeps reports while collection is on (as the library sends them only then).
 */
@Implements(FirebaseCrashlytics.class)
public class CrashReportService {
    public static final List<String> reports = new ArrayList<>();
    public static boolean collecting = true;

    @Implementation
    protected static FirebaseCrashlytics getInstance() {
        return Shadow.newInstanceOf(FirebaseCrashlytics.class);
    }

    @Implementation
    protected void log(String message) {
        reports.add(message);
    }

    @Implementation
    protected void recordException(Throwable thrown) {
        if (collecting) reports.add(String.valueOf(thrown));
    }

    @Implementation
    protected void setCrashlyticsCollectionEnabled(boolean enabled) {
        collecting = enabled;
    }
}
