package app.launcher;

import android.content.SharedPreferences;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Fills the at-a-glance sheet: a switch for the weather, written to its preference as it is
 * toggled, and one for the calendar events, which opens their enable dialog.
 */
public final class AtAGlanceDialogAction extends FunctionBase implements Function1 {
    public final boolean animated;
    public final DialogContext settings;

    public AtAGlanceDialogAction(boolean animated, DialogContext settings) {
        super(1);
        this.animated = animated;
        this.settings = settings;
    }

    @Override
    public Object invoke(Object arg) {
        DialogSheet.DialogSheetBuilder builder = (DialogSheet.DialogSheetBuilder) arg;
        builder.animated = this.animated;
        builder.setTitle(R.string.pref_category_home_widget);
        SharedPreferences prefs = this.settings.scope.preferences;
        addToggle(builder, prefs, "dralalio.launcher.key.WEATHER_ENABLED", R.string.at_a_glance_weather, false);
        // The calendar's switch opens its enable dialog, whose buttons turn the events on or off.
        Function2<Object, Object, Unit> enableDialog = (view, checked) -> {
            ((CalendarEvents) org.koin.java.KoinJavaComponent.get(CalendarEvents.class)).showEnableDialog();
            return Unit.INSTANCE;
        };
        DialogSheet.DialogSheetBuilder.addSwitchSelection$default(builder, "dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", R.string.at_a_glance_calendar, null, 0, null, null,
                enableDialog, prefs.getBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", false), 4 | 8 | 16 | 32, null);
        return Unit.INSTANCE;
    }

    private static void addToggle(DialogSheet.DialogSheetBuilder builder, SharedPreferences prefs, String key, int titleRes, boolean defaultValue) {
        DialogSheet.DialogSheetBuilder.addSwitchSelection$default(builder, key, titleRes, null, 0, null, null,
                new PreferenceToggle(prefs, key), prefs.getBoolean(key, defaultValue), 4 | 8 | 16 | 32, null);
    }

    /** Writes the switch's new state to its preference. */
    public static final class PreferenceToggle extends FunctionBase implements SuspendFunction {
        public final SharedPreferences prefs;
        public final String key;

        public PreferenceToggle(SharedPreferences prefs, String key) {
            super(2);
            this.prefs = prefs;
            this.key = key;
        }

        @Override
        public Object invoke(Object view, Object checked) {
            this.prefs.edit().putBoolean(this.key, (Boolean) checked).apply();
            return Unit.INSTANCE;
        }
    }
}
