/*
 * Fills in the dialog builder passed as the argument: its title, the location input layout, and an
 * OK button. Once the dialog's view is built, the content callback stores the input field in
 * editText. The OK action then hands that field, the weather prefs, the dialog's host and the weak
 * activity reference to CoordinateParser, which looks the typed place up.
 */
package app.launcher;

import kotlin.Unit;

import com.google.android.material.textfield.TextInputEditText;

import dralalio.launcher.R;

import java.lang.ref.WeakReference;

/**
 * The dialog where the weather's place is typed, a name or "latitude longitude"; OK looks it up
 * ({@link CoordinateParser}).
 */
public final class LocationUpdateCallback extends LambdaBase implements SingleArgFunction {
    public final WeatherPrefs host;
    public final WeakReference<HostActivity> activityRef;
    /**
     * Stays null until the content callback has run on the inflated layout.
     */
    public TextInputEditText editText;

    public LocationUpdateCallback(WeatherPrefs weatherPrefs, WeakReference<HostActivity> weakReference) {
        super(1);
        this.host = weatherPrefs;
        this.activityRef = weakReference;
    }

    @Override
    public final Object invoke(Object obj) {
        DialogBuilder.Builder builder = (DialogBuilder.Builder) obj;
        builder.setTitle(R.string.dialog_weather_location_title);
        builder.layoutRes = R.layout.dialog_content_location_input;
        builder.contentCallback = (scope, view) -> {
            editText = view.findViewById(R.id.location_input);
            return Unit.INSTANCE;
        };
        // The OK lambda reads editText when it is clicked, not when the dialog is built, so it
        // sees the field the content callback stored.
        DialogBuilder.Builder.setMessageAndButtons(builder, R.string.button_okay, 0, 0, false, (scope, view) ->
                new CoordinateParser(editText, host, ((DialogScope) scope).host, activityRef).invoke(), 14);
        return Unit.INSTANCE;
    }
}
