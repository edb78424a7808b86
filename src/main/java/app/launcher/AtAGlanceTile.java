/*
 * A home-screen tile shows the clock, date, weather, battery state and the current calendar event,
 * all read from an AtAGlanceState snapshot. The constructor inflates the layout and resolves its
 * dependencies through Koin. It then binds the views, wires clicks, and sets the fonts and icons
 * before it renders once via updateClock and update. update compares the live snapshot with
 * lastSnapshot and rewrites only the sections that differ. It then stores the new snapshot and,
 * when a Kustom target is enabled, broadcasts whether an event line is showing.
 */
package app.launcher;

import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;

import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dralalio.launcher.R;

public final class AtAGlanceTile extends TileViewHolder {
    public final TextView clockView;
    public final TextView dateView;
    public final ImageView weatherIcon;
    public final TextView weatherTemperature;
    public final TextView batteryText;
    public final ImageView batteryIcon;
    public final TextView eventPrimaryText;
    public final TextView eventSecondaryText;
    public final View agendaContainer;
    public final AtAGlanceState state;
    public final PreferenceHelper settings;

    /**
     * Lazily built from a TileFontProvider, which resolves a FontManager from Koin; nothing is
     * resolved until getValue is first called, which happens when the clock typeface is set.
     */
    public final ValueHolder fontManager;
    /** The clock and date texts come from the clock presenter, which ticks each minute. */
    public final ClockPresenter clockPresenter;

    /**
     * The snapshot rendered by the last update that got past the equality check; null until then,
     * so the first update compares every section against null.
     */
    public AtAGlanceState.Snapshot lastSnapshot;
    public boolean initialized;

    public AtAGlanceTile(
        TileAdapter host,
        ViewGroup parent
    ) {
        // The layout is inflated with attachToRoot false, so parent only supplies layout
        // parameters and attaching the view is left to the host.
        super(
            host,
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_tile_at_a_glance, parent, false),
            true
        );

        final View view = this.itemView;
        // Dependencies come from the component's own scope when it has one, else from the root scope
        final boolean scoped = (Object) this instanceof KoinScopeComponent;
        this.state = (AtAGlanceState) (scoped ? ((KoinScopeComponent) (Object) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(AtAGlanceState.class), null, null);
        this.settings = (PreferenceHelper) (scoped ? ((KoinScopeComponent) (Object) this).getScope()
                : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(PreferenceHelper.class), null, null);
        this.fontManager =
            LazyFactory.create(1, new TileFontProvider(this, null, null));
        // Unlike state and settings, the clock presenter is always taken from the root scope, even
        // when this tile has its own scope.
        this.clockPresenter = (ClockPresenter) KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(ClockPresenter.class), null, null);

        this.clockView = view.findViewById(R.id.clock);
        this.dateView = view.findViewById(R.id.date);

        this.weatherIcon = view.findViewById(R.id.weather_icon);
        this.weatherTemperature = view.findViewById(R.id.weather_temperature);

        this.batteryText = view.findViewById(R.id.battery_text);
        this.batteryIcon = view.findViewById(R.id.battery_icon);

        this.eventPrimaryText = view.findViewById(R.id.event_text_primary);
        this.eventSecondaryText = view.findViewById(R.id.event_text_secondary);
        this.agendaContainer = view.findViewById(R.id.agenda_container);

        // The screen-time views are kept only as locals; here the icon gets a drawable but the
        // text is never set.
        final ImageView screenTimeIcon = view.findViewById(R.id.screen_time_icon);
        final TextView screenTimeText = view.findViewById(R.id.screen_time_text);

        // The clock and the agenda answer clicks and long clicks like the rest of the tile.
        host.setClickListener(this, this.clockView);
        host.setClickListener(this, this.agendaContainer);

        host.setLongClickListener(this, this.clockView);
        host.setLongClickListener(this, this.agendaContainer);

        // This call forces the lazy font manager to resolve and applies its display typeface to
        // the clock.
        this.clockView.setTypeface(((FontManager) this.fontManager.getValue()).getFontSet().display);

        Context context = this.context;
        // This charging icon is shown or hidden later by the battery section of update.
        this.batteryIcon.setImageDrawable(TintedDrawable
            .Companion
            .create(R.drawable.ic_flash_small_on_wallpaper, context, 1.0F));

        final Drawable screenTimeDrawable =
            TintedDrawable
                .Companion
                .create(R.drawable.ic_smartphone_small_on_wallpaper, context, 1.0F);
        screenTimeIcon.setImageDrawable(screenTimeDrawable);

        // Both renders must come after every view is looked up, since they write into those
        // fields; update starts with lastSnapshot still null.
        updateClock();
        update();

        // The observer receives this tile, but no reference to it is kept here.
        new AtAGlanceObserver(this);
    }

    public final void update() {
        final AtAGlanceState.Snapshot snapshot = this.state.snapshot;

        // On the first call there is no previous agenda, so a null new agenda counts as unchanged
        // and the event views keep their layout defaults.
        final AgendaItem oldAgenda = (this.lastSnapshot == null) ? null : this.lastSnapshot.agenda;
        final AgendaItem newAgenda = snapshot.agenda;

        // Read once so that the expiry test and the time text agree on the same instant.
        final long currentTime = System.currentTimeMillis();

        // Refresh the event texts when the agenda changed or its end time has passed
        if (!Intrinsics.areEqual(oldAgenda, newAgenda) || (newAgenda != null && currentTime > newAgenda.timeRange.endMillis)) {
            final TextView primary = this.eventPrimaryText;
            final String primaryText = (newAgenda == null) ? null : newAgenda.event.title;
            // A null or empty title hides the line instead of showing a blank row.
            if (primaryText == null || primaryText.length() == 0) {
                primary.setVisibility(View.GONE);
            } else {
                primary.setVisibility(View.VISIBLE);
                primary.setText(primaryText);
            }

            final TextView secondary = this.eventSecondaryText;
            // The secondary text is built from the current time, which is why it can change while
            // the agenda item stays the same.
            final CharSequence secondaryText = (newAgenda == null) ? null : newAgenda.getTimeText(currentTime);
            if (secondaryText == null || secondaryText.length() == 0) {
                secondary.setVisibility(View.GONE);
            } else {
                secondary.setVisibility(View.VISIBLE);
                secondary.setText(secondaryText);
            }
        }

        // When the snapshot is equal to the last one, the weather and battery sections, the
        // snapshot store and the Kustom broadcast are all skipped.
        if (Intrinsics.areEqual(this.lastSnapshot, snapshot)) {
            return;
        }

        final PrecipitationSummary oldWeather = (this.lastSnapshot == null) ? null : this.lastSnapshot.weather;
        if (!Intrinsics.areEqual(oldWeather, snapshot.weather)) {
            final PrecipitationSummary newWeather = snapshot.weather;
            final CharSequence temperatureText = (newWeather == null) ? null : newWeather.title;
            if (temperatureText == null || temperatureText.length() == 0) {
                this.weatherTemperature.setVisibility(View.GONE);
            } else {
                this.weatherTemperature.setVisibility(View.VISIBLE);
                this.weatherTemperature.setText(temperatureText);
            }
            // The icon's visibility follows only whether weather exists, so it can be visible with
            // a null drawable if loadDrawable returns null.
            this.weatherIcon.setVisibility(newWeather == null ? View.GONE : View.VISIBLE);
            final Context context = this.context;
            final Drawable icon = (newWeather == null) ? null : newWeather.loadDrawable(context);
            this.weatherIcon.setImageDrawable(
                    icon == null ? null :
                    TintedDrawable.Companion.tint(icon, context, 0.7F)
            );
        }

        final BatteryStatusReceiver.BatteryStatus oldBatteryStatus = (this.lastSnapshot == null) ? null : this.lastSnapshot.battery;
        if (!Intrinsics.areEqual(oldBatteryStatus, snapshot.battery)) {
            final BatteryStatusReceiver.BatteryStatus status = snapshot.battery;
            final TextView view = this.batteryText;
            final String batteryText = (status == null) ? null : status.getPercentage();
            if (batteryText == null || batteryText.length() == 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setText(batteryText);
            }

            // The flash icon appears only while charging, whether or not a percentage text is
            // shown.
            this.batteryIcon.setVisibility(
        	    status != null && status.isCharging() ? View.VISIBLE : View.GONE
            );
        }

        final Settings oldSettings = (this.lastSnapshot == null) ? null : this.lastSnapshot.settings;
        Intrinsics.areEqual(oldSettings, snapshot.settings);

        // This is stored only after all the section comparisons above, which read the previous
        // value.
        this.lastSnapshot = snapshot;

        PreferenceHelper prefs = this.settings;
        // Broadcasts whether an event line is visible whenever either tracked Kustom package is
        // enabled, including when only one of them is.
        if (prefs.wallpaperTarget.getEnabled() || prefs.widgetTarget.getEnabled()) {
            // This reads the visibility set by the event section earlier in this call, so it must
            // stay after that block.
            final boolean hasEvent = this.hasVisibleEvent();

            // The variable value is a boolean extra, true when either event line is visible.
            final Intent intent =
        	(new Intent("org.kustom.action.SEND_VAR"))
        	    .putExtra("org.kustom.action.EXT_NAME", "niagara-launcher")
        	    .putExtra("org.kustom.action.VAR_NAME", "calendar-event")
        	    .putExtra("org.kustom.action.VAR_VALUE", hasEvent);
            prefs.context.sendBroadcast(intent);
        }
    }

    /** Shows the presenter's time and date. */
    public final void updateClock() {
        this.clockView.setText(this.clockPresenter.currentTime);
        this.dateView.setText(this.clockPresenter.formatDate());
    }

    /**
     * This reflects the current view visibility, not the snapshot, so it is only accurate after
     * update has run the event section.
     */
    public final boolean hasVisibleEvent() {
        return this.eventPrimaryText.getVisibility() == View.VISIBLE || this.eventSecondaryText.getVisibility() == View.VISIBLE;
    }

    @Override
    public String toString() {
        return "AagVh{Vh}";
    }
}
