package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The notification previews switch of the notifications sheet: stores whether the home screen
 * shows a preview of each app's latest notification.
 */
public final class PreviewToggleAction implements Function2<Object, Boolean, Unit> {
    public static final String PREF_SHOW_NOTIFICATION_PREVIEWS = "dralalio.launcher.key.SHOW_NOTIFICATION_PREVIEWS";

    public final DialogContext host;

    public PreviewToggleAction(DialogContext host) {
        this.host = host;
    }

    /** Whether previews are shown; they are on until the user turns them off. */
    public static boolean isEnabled(ActionScope scope) {
        return scope.preferences.getBoolean(PREF_SHOW_NOTIFICATION_PREVIEWS, true);
    }

    @Override
    public Unit invoke(Object screen, Boolean checked) {
        Preferences.putBoolean(host.scope.preferences, PREF_SHOW_NOTIFICATION_PREVIEWS, checked);
        return Unit.INSTANCE;
    }
}
