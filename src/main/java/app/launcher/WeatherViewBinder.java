/*
 * Fills a weather screen when invoked with an ActionScope and a root View, reading everything from
 * the WeatherPrefs given to the constructor. It sets the clock and date from the weather cache,
 * hides the at-a-glance icon and temperature, and launches an ImageCycler on the scope's coroutine
 * with the forecast items. If showSettings is true, it fills the location and units rows with
 * icon, header, summary and a click listener tagged 0 or 1. Otherwise it collapses both rows. It
 * returns Unit.
 */
package app.launcher;

import kotlin.coroutines.Continuation;

import androidx.core.content.ContextCompat;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import kotlin.Unit;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import dralalio.launcher.R;

public final class WeatherViewBinder extends FunctionBase implements TwoArgFunction {
    /**
     * Chooses between filling the two settings rows and collapsing them with GONE.
     */
    public final boolean showSettings;
    public final WeatherPrefs settings;

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The first argument must be an ActionScope and the second a View, or these casts throw
        // ClassCastException.
        ActionScope appContext = (ActionScope) obj;
        View view = (View) obj2;
        View locationButton = view.findViewById(R.id.location_button);
        View metricButton = view.findViewById(R.id.use_metric_button);
        ViewGroup atAGlanceView = (ViewGroup) view.findViewById(R.id.at_a_glance_view);
        WeatherPrefs weatherRepository = this.settings;
        ImageView weatherIcon = (ImageView) atAGlanceView.findViewById(R.id.weather_icon);
        TextView temperature = (TextView) atAGlanceView.findViewById(R.id.weather_temperature);
        TextView clock = (TextView) view.findViewById(R.id.clock);
        // The cache value is read again for the date below, so each text takes whatever value the
        // cache holds at that moment.
        clock.setText(weatherRepository.getWeatherCache().getValue().currentTime);
        clock.setTypeface(appContext.fontManager.fontSet.display);
        ((TextView) view.findViewById(R.id.date)).setText(weatherRepository.getWeatherCache().getValue().formatDate());
        WeatherPrefs.Companion weatherFormatter = WeatherPrefs.Companion;
        Context context = atAGlanceView.getContext();
        // Wraps the at-a-glance context in the WeatherOnBackground style, so whatever the cycler
        // draws with it takes that theme.
        ContextThemeWrapper current = new ContextThemeWrapper(context, R.style.WeatherOnBackground);
        List<PrecipitationSummary> forecastItems = weatherRepository.getForecastItems();
        // The icon and temperature keep their space while hidden until the cycler fills them in.
        weatherIcon.setVisibility(View.INVISIBLE);
        temperature.setVisibility(View.INVISIBLE);
        ImageCycler cycler = new ImageCycler(current, atAGlanceView, weatherIcon, temperature, forecastItems);
        // With default start the cycler is scheduled at once on the ActionScope, and the binder
        // returns without waiting for it.
        BuildersKt.launch(appContext, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> cycler.run((Continuation<? super Unit>) continuation));
        if (this.showSettings) {
            // View.findViewById matches the view itself first, so this returns locationButton.
            View locationRow = locationButton.findViewById(R.id.location_button);
            WeatherPrefs weatherRepository2 = this.settings;
            ((ImageView) locationRow.findViewById(R.id.icon_image_view)).setImageDrawable(ContextCompat.getDrawable(locationRow.getContext(), R.drawable.ic_location_on_24dp));
            ((TextView) locationRow.findViewById(R.id.header_text_view)).setText(locationRow.getContext().getText(R.string.pref_weather_location));
            TextView textView = (TextView) locationRow.findViewById(R.id.content_text_view);
            // Summary order: stored name, else formatted saved coordinates, else the "none" text.
            // With a name and the dynamic flag set, the automatic label and the name are joined by
            // the concatenation_dot string.
            String string = weatherRepository2.getPrefs().getString("dralalio.launcher.key.WEATHER_LOCATION_NAME", null);
            if (string == null) {
                // no stored name: describe the saved location instead
                GeoPoint savedLocation = weatherRepository2.getSavedLocation();
                string = savedLocation != null ? weatherRepository2.formatCoordinates(savedLocation) : null;
            }
            // Only reached as null when neither a stored name nor a saved location exists.
            if (string == null) {
                string = weatherRepository2.context.getString(R.string.pref_weather_location_summary_none);
            } else if (weatherRepository2.getPrefs().getBoolean("dralalio.launcher.key.WEATHER_LOCATION_IS_DYNAMIC", false)) {
                Context context2 = weatherRepository2.context;
                string = context2.getString(R.string.concatenation_dot, context2.getText(R.string.weather_location_automatic), string);
            }
            textView.setText(string);
            // Index 0 marks the location setting and index 1 the units setting for the shared
            // listener class.
            locationRow.setOnClickListener(new WeatherSettingClickListener(weatherRepository2, 0));
            View metricRow = metricButton.findViewById(R.id.use_metric_button);
            WeatherPrefs weatherRepository3 = this.settings;
            ((ImageView) metricRow.findViewById(R.id.icon_image_view)).setImageDrawable(ContextCompat.getDrawable(metricRow.getContext(), R.drawable.ic_straighten_24dp));
            ((TextView) metricRow.findViewById(R.id.header_text_view)).setText(metricRow.getContext().getText(R.string.pref_weather_units));
            ((TextView) metricRow.findViewById(R.id.content_text_view)).setText(metricRow.getContext().getText(weatherRepository3.getUsesMetricUnits() ? R.string.weather_unit_metric : R.string.weather_unit_imperial));
            metricRow.setOnClickListener(new WeatherSettingClickListener(weatherRepository3, 1));
        } else {
            // The settings rows take no space when settings are hidden.
            locationButton.setVisibility(View.GONE);
            metricButton.setVisibility(View.GONE);
        }
        // Returns Unit because the caller expects a Kotlin function result.
        return Unit.INSTANCE;
    }

    public WeatherViewBinder(boolean showSettings, WeatherPrefs weatherRepository) {
        super(2);
        this.showSettings = showSettings;
        this.settings = weatherRepository;
    }
}
