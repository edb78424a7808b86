/*
 * Fills a clock widget view when invoked with an ItemComponent and that view. The time and date
 * come from a ClockPresenter resolved from the Koin root scope. The battery text starts at "100%"
 * but is transparent, and both weather views are hidden. It then launches a ClockWidgetRefresher
 * coroutine in the ItemComponent's scope, handing it the views, the presenter, the Calendar and
 * fresh holder objects, so later updates work on the same state.
 */
package app.launcher;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dralalio.launcher.R;

import java.util.Calendar;

public final class ClockWidgetUpdater extends FunctionBase implements SuspendFunction
{
    /**
     * One shared instance serves every call, since the class keeps no per-call state.
     */
    public static final ClockWidgetUpdater INSTANCE = new ClockWidgetUpdater();

    @Override
    public Object invoke(Object o, Object o1) {
        ItemComponent appContext = (ItemComponent) o;
        View view = (View) o1;
        TextView clockView = (TextView) view.findViewById(R.id.clock);
        TextView dateView = (TextView) view.findViewById(R.id.date);
        TextView batteryTextView = (TextView) view.findViewById(R.id.battery_text);
        ImageView batteryIconView = (ImageView) view.findViewById(R.id.battery_icon);
        Calendar calendar = Calendar.getInstance();
        // Looked up with no qualifier and no parameters, so the root-scope binding for
        // ClockPresenter is used.
        ClockPresenter clockPresenter = (ClockPresenter) appContext.getKoin().getScopeRegistry().getRootScope().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ClockPresenter.class), null, null);
        clockView.setText(DateFormat.format(clockPresenter.hourMinutePattern, calendar));
        // The clock's typeface is the font set's display face, as on the weather panel (WeatherViewBinder).
        FontManager fontManager = (FontManager) appContext.getKoin().getScopeRegistry().getRootScope().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(FontManager.class), null, null);
        clockView.setTypeface(fontManager.fontSet.display);
        dateView.setText(clockPresenter.formatDate());
        // Alpha 0 together with visibility 0 (View.VISIBLE) keeps the battery text in the layout
        // but not drawn.
        batteryTextView.setAlpha(0.0f);
        batteryTextView.setVisibility(0);
        // 8 is View.GONE, so the weather icon and temperature take no space.
        view.findViewById(R.id.weather_icon).setVisibility(8);
        view.findViewById(R.id.weather_temperature).setVisibility(8);
        // These holders start empty here and are passed to the refresher, which owns them from
        // then on.
        DoubleValue doubleValue = new DoubleValue();
        Ref.BooleanRef temperatureHolder = new Ref.BooleanRef();
        Ref.IntRef clockHolder = new Ref.IntRef();
        batteryTextView.setText("100%");
        BuildersKt.launch(appContext, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClockWidgetRefresher(batteryTextView, doubleValue, temperatureHolder, appContext, batteryIconView, calendar, clockView, clockPresenter, clockHolder, dateView, null));
        return Unit.INSTANCE;
    }

    public ClockWidgetUpdater() {
        super(2);
    }
}
