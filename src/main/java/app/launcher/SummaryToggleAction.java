package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The notification summary switch of the notifications sheet: stores whether silent
 * notifications are batched into a summary; each change is logged.
 */
public final class SummaryToggleAction implements Function2<Object, Boolean, Unit> {
    public static final String PREF_BATCH_SILENT_NOTIFICATIONS = "dralalio.launcher.key.BATCH_SILENT_NOTIFICATIONS";

    /** Whether the summary was on when the sheet was built. */
    public final boolean wasEnabled;
    public final DialogContext host;

    public SummaryToggleAction(boolean wasEnabled, DialogContext host) {
        this.wasEnabled = wasEnabled;
        this.host = host;
    }

    /** Whether silent notifications are batched; off until the user turns it on. */
    public static boolean isEnabled(ActionScope scope) {
        return scope.preferences.getBoolean(PREF_BATCH_SILENT_NOTIFICATIONS, false);
    }

    @Override
    public Unit invoke(Object screen, Boolean checked) {
        if (checked == host.scope.preferences.getBoolean(PREF_BATCH_SILENT_NOTIFICATIONS, false)) {
            return Unit.INSTANCE;
        }
        Preferences.putBoolean(host.scope.preferences, PREF_BATCH_SILENT_NOTIFICATIONS, checked);
        host.scope.analytics.logEvent("notification_summary_" + (checked ? "enabled" : "disabled"), new android.os.Bundle());
        return Unit.INSTANCE;
    }
}
