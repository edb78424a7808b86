package app.launcher;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * What the at-a-glance tile shows: the next agenda item, the weather, the battery and the settings
 * they were read with. Sources store their value here and call update; a changed snapshot is
 * handed to the listeners on the main thread.
 */
public final class AtAGlanceState implements UpdateCallback, ChangeCallback {
    public volatile Snapshot snapshot = new Snapshot(null, null, null, null);
    public final CopyOnWriteArrayList<Runnable> listeners = new CopyOnWriteArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Keeps the battery reading; it calls update when the battery status changes. */
    public final BatteryStatusReceiver batteryReceiver;

    public volatile AgendaItem agenda;
    public volatile PrecipitationSummary weather;
    public volatile Settings settings;

    public AtAGlanceState() {
        this.batteryReceiver = new BatteryStatusReceiver(this);
        android.content.SharedPreferences prefs = org.koin.java.KoinJavaComponent.get(android.content.SharedPreferences.class);
        prefs.registerOnSharedPreferenceChangeListener(settingsListener);
        readSettings(prefs);
    }

    /** Follows the weather and calendar switches while this state is served (held here, as the preferences hold it weakly). */
    private final android.content.SharedPreferences.OnSharedPreferenceChangeListener settingsListener = (prefs, key) -> {
        if ("dralalio.launcher.key.WEATHER_ENABLED".equals(key) || "dralalio.launcher.key.CALENDAR_EVENTS_ENABLED".equals(key)) {
            readSettings(prefs);
        }
    };

    private void readSettings(android.content.SharedPreferences prefs) {
        // With the weather switched on (behind the Pro toggle) the weather for the saved place
        // is kept up to date for the tile, which shows the updater's answer so far. The updater is
        // made once this state is served, as its definition asks for this state.
        if (prefs.getBoolean("dralalio.launcher.key.WEATHER_ENABLED", false)) {
            mainHandler.post(this::requestLocationUpdate);
        } else if (weather != null) {
            weather = null;
            update();
        }
        // With the calendar's events switched on (behind the Pro toggle) they are read for the tile.
        boolean calendar = prefs.getBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", false);
        if (calendar && calendarReceiver == null) {
            this.calendarReceiver = new CalendarEventsReceiver(this, (ActionScope) org.koin.java.KoinJavaComponent.get(ActionScope.class));
        } else if (!calendar && calendarReceiver != null) {
            calendarReceiver = null;
            onChanged();
        }
    }

    /** Reads the calendar's events while they are switched on; null otherwise. */
    public CalendarEventsReceiver calendarReceiver;

    /** The calendar's events to show changed: the tile shows the first, the next to come. */
    @Override
    public void onChanged() {
        CachedSchedule schedule = calendarReceiver == null ? null : calendarReceiver.getSchedule();
        TimeSpec next = schedule == null || schedule.getEvents().isEmpty() ? null : schedule.getEvents().get(0);
        agenda = next == null ? null : new AgendaItem(new AgendaItem.Event(next.timeMillis, next.label),
                new AgendaItem.TimeRange(next.startMillis, next.endMillis));
        update();
    }

    /** The weather updater tells that the weather for now changed: the tile shows it. */
    @Override
    public void requestLocationUpdate() {
        weather = ((WeatherLocationUpdater) org.koin.java.KoinJavaComponent.get(WeatherLocationUpdater.class)).getForecast();
        update();
    }

    /**
     * Builds a snapshot from the current values; when it differs from the last one it replaces it
     * and every listener runs on the main thread.
     */
    public final void update() {
        Snapshot next = new Snapshot(agenda, weather, batteryReceiver.getBatteryStatus(), settings);
        if (next.equals(snapshot)) {
            return;
        }
        snapshot = next;
        for (Runnable listener : listeners) {
            mainHandler.post(listener);
        }
    }

    public final void addListener(Runnable listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    /**
     * The values shown at one moment; two snapshots are equal when all their parts are.
     */
    public static final class Snapshot {
        public final AgendaItem agenda;
        public final PrecipitationSummary weather;
        public final BatteryStatusReceiver.BatteryStatus battery;
        public final Settings settings;

        public Snapshot(AgendaItem agenda, PrecipitationSummary weather, BatteryStatusReceiver.BatteryStatus battery, Settings settings) {
            this.agenda = agenda;
            this.weather = weather;
            this.battery = battery;
            this.settings = settings;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Snapshot)) {
                return false;
            }
            Snapshot s = (Snapshot) other;
            return Intrinsics.areEqual(agenda, s.agenda) && Intrinsics.areEqual(weather, s.weather)
                    && Intrinsics.areEqual(battery, s.battery) && Intrinsics.areEqual(settings, s.settings);
        }

        @Override
        public int hashCode() {
            int result = agenda == null ? 0 : agenda.hashCode();
            result = 31 * result + (weather == null ? 0 : weather.hashCode());
            result = 31 * result + (battery == null ? 0 : battery.hashCode());
            return 31 * result + (settings == null ? 0 : settings.hashCode());
        }
    }
}
