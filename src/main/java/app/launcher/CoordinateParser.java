/*
 * When invoked, it reads the edit text's current text and tries to parse it as a
 * latitude/longitude pair. It then launches a LocationSearchCoroutine on the view model's scope
 * with the parsed point (or null) and the raw input. The call returns Unit at once, and the search
 * runs inside the coroutine.
 */
package app.launcher;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import android.text.Editable;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class CoordinateParser extends FunctionBase implements ValueProvider3 {
    public final ItemComponent viewModel;
    public final WeatherPrefs dispatcher;
    public final WeakReference<HostActivity> callbackRef;
    public final TextInputEditText editText;

    @Override
    public Object invoke() {
        Editable text = editText.getText();
        // A null Editable is treated as empty input, so parsing is skipped and the search launches
        // with null coordinates.
        final String input = text != null ? text.toString() : "";
        // Input without letters that contains a space is read as "latitude longitude"
        boolean noLetters = true;
        for (int i = 0; i < input.length(); i++) {
            if (Character.isLetter(input.charAt(i))) {
                noLetters = false;
                break;
            }
        }
        GeoPoint coords = null;
        if (noLetters && StringsKt.contains(input, " ", false)) {
            ArrayList<Float> values;
            try {
                // Splitting on single spaces means "10  20" yields an empty middle part, whose
                // parse throws and drops the whole pair.
                Iterable<String> parts = StringsKt.split(input, new String[]{" "}, false, 0);
                values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
                for (String part : parts) {
                    values.add(Float.valueOf(Float.parseFloat(part)));
                }
            } catch (NumberFormatException e) {
                // If any part is not a float, no point is built, but the search below still
                // launches, using the text alone.
                values = null;
            }
            // Only exactly two numbers with |lat| ≤ 90 and |lon| ≤ 180 are accepted; for example,
            // "45.5 -122.6" becomes a point, while "95 10" or "1 2 3" leave coords null.
            if (values != null && values.size() == 2 && !(Math.abs(values.get(0)) > 90.0)
                    && !(Math.abs(values.get(1)) > 180.0)) {
                coords = new GeoPoint(values.get(0), values.get(1));
            }
        }
        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new LocationSearchCoroutine(coords, dispatcher, callbackRef,
                        editText, input, viewModel, null));
        return Unit.INSTANCE;
    }

    public CoordinateParser(TextInputEditText textInputEditText,
                                 WeatherPrefs weatherPrefs,
                                 ItemComponent appStateViewModel,
                                 WeakReference<HostActivity> weakReference) {
        super(0);
        this.editText = textInputEditText;
        this.dispatcher = weatherPrefs;
        this.viewModel = appStateViewModel;
        this.callbackRef = weakReference;
    }
}
