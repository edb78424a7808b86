package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The notification previews switch of the notifications sheet: works on the notification dots,
 * as the Features screen's row of that title does.
 */
public final class PreviewToggleAction implements Function2<Object, Boolean, Unit> {
    public final DialogContext host;

    public PreviewToggleAction(DialogContext host) {
        this.host = host;
    }

    @Override
    public Unit invoke(Object screen, Boolean checked) {
        // As that row: a switch that differs from the stored setting turns the dots its way.
        NotificationSettings settings = host.scope.sharedPreferences;
        if (settings.isNotificationDotsEnabled() != checked) {
            settings.clearNotificationDots();
        }
        return Unit.INSTANCE;
    }
}
