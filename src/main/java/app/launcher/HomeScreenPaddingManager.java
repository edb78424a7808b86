/*
 * Keeps the home screen's top padding, the space above the favorites list, and notifies registered
 * listeners whenever it is set. The padding is bounded using the action bar height, the insets in
 * primaryBounds and secondaryBounds, the height from onActivityHeightChanged and five display
 * preferences read at construction. When one of those preferences changes, the current padding is
 * clamped again through computeHeightFor and stored with setTopPadding, which also saves it as a
 * ratio of the default padding. The context and preferences are resolved from Koin in the
 * constructor, and the two services are wrapped in LazyFactory holders.
 */
package app.launcher;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

import android.view.WindowInsetsAnimation;

import org.koin.core.Koin;

import kotlin.ranges.RangesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.parameter.ParametersHolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;

import dralalio.launcher.R;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HomeScreenPaddingManager implements KoinComponent, SharedPreferences.OnSharedPreferenceChangeListener {

   public static final HomeScreenPaddingManager.CompanionObject Companion = new HomeScreenPaddingManager.CompanionObject((DefaultConstructorMarker)null);
   public final Context context;
   public final SharedPreferences preferences;
   public final ValueHolder lazyPrimaryService;
   public final ValueHolder lazyWidgetService;
   /**
    * Each setTopPadding walks this list; being copy-on-write, a listener added during that walk
    * does not disturb the iteration in progress.
    */
   public final List<HomeScreenPaddingManager.PaddingListener> listeners;
   /**
    * Display density from the context's metrics, used to turn 8 dp into pixels in
    * computeMinimumTopInset.
    */
   public float density;
   /**
    * Action bar height plus the material8 margin, set once in the constructor; it is the base that
    * computeTopPadding clamps and the saved ratio is measured against.
    */
   public int basePadding;
   public int topPadding;
   public int spacing;
   public int cellCount;
   public int columnCount;
   public Insets primaryBounds;
   public Insets secondaryBounds;
   public int minimumHeight;
   /**
    * Last height given to onActivityHeightChanged; while it is 0 and the insets are NONE,
    * computeHeightFor's upper bound is 0, so it is raised to the minimum and that minimum is
    * returned.
    */
   public int availableHeight;
   public WindowInsets currentLayout;
   public boolean showClock;
   public boolean showCalendar;
   public boolean showBattery;
   public boolean weatherEnabled;
   public boolean swapClockWithWidget;
   public final WindowInsetsAnimation.Callback placeholderProvider;


   @Override
   public Koin getKoin() {
      return KoinComponent.DefaultImpls.getKoin(this);
   }

   public final int computeActionBarHeight() {
      // The TypedArray is recycled in the finally block so it is released even if getDimension
      // throws; if the theme lacks the attribute the height is 0.
      TypedArray attributes = this.context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});

      int height;
      try {
         height = (int)attributes.getDimension(0, 0.0F);
      } finally {
         attributes.recycle();
      }

      height += ResourceUtils.getDimensionPixelOffsetValue(this.context, R.dimen.material8);
      return height;
   }

   public final int computeTopPadding() {
      // For example, a basePadding above the maximum dimension returns that maximum, and one below
      // the default minimum returns the minimum.
      return RangesKt.coerceIn(this.basePadding, ResourceUtils.getDimensionPixelOffsetValue(this.context, R.dimen.favorites_top_padding_min_default), ResourceUtils.getDimensionPixelOffsetValue(this.context, R.dimen.home_screen_top_padding_max));
   }

   public final int computeHeightFor(int padding) {
      // true when any of the calendar, battery or weather rows is shown
      boolean hasInfoRow;
      if(!this.showCalendar && !this.showBattery && !this.weatherEnabled) {
         hasInfoRow = false;
      } else {
         hasInfoRow = true;
      }

      // With the clock swapped for a widget, or with neither clock nor info row shown, the plain
      // minimum applies; with both clock and an info row the default minimum; with just one of
      // them the single-row minimum.
      int minPaddingRes;
      if(!this.swapClockWithWidget && (this.showClock || hasInfoRow)) {
         if(this.showClock && hasInfoRow) {
            minPaddingRes = R.dimen.favorites_top_padding_min_default;
         } else {
            minPaddingRes = R.dimen.favorites_top_padding_min_single_row;
         }
      } else {
         minPaddingRes = R.dimen.favorites_top_padding_min;
      }

      int minPadding = ResourceUtils.getDimensionPixelOffsetValue(this.context, minPaddingRes);
      // Upper bound is the activity height less the larger bottom inset and the top inset: height
      // 2000, bottoms 100 and 150 and top 80 give 1770. On a screen too short for that, the bound
      // is raised to minPadding, so coerceIn returns minPadding.
      int maxPadding = this.availableHeight - Math.max(this.primaryBounds.bottom, this.secondaryBounds.bottom) - this.primaryBounds.top;
      if(maxPadding < minPadding) {
         maxPadding = minPadding;
      }

      return RangesKt.coerceIn(padding, minPadding, maxPadding);
   }

   public final void onActivityHeightChanged(int height) {
      this.availableHeight = height;
   }

   public final int computeMinimumTopInset() {
      // Eight dp in pixels plus the larger of primaryBounds.bottom and minimumHeight: density 2.5
      // gives 20 px, so a bottom of 120 and a minimumHeight of 100 yield 140.
      return (int)(8 * this.density) + Math.max(this.primaryBounds.bottom, this.minimumHeight);
   }

   public final void setTopPadding(int padding) {
      // The value is stored without clamping; the preference handler in this class clamps through
      // computeHeightFor or computeTopPadding before calling.
      this.topPadding = padding;
      // Saved as a fraction of the default padding: 300 px against a default of 200 px stores 1.5.
      // The edit is written with apply, so the save is asynchronous.
      float ratio = (float)padding / (float)this.computeTopPadding();
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putFloat("dralalio.launcher.key.FAVORITES_TOP_PADDING_PERCENTAGE", ratio);
      editor.apply();

      for(Iterator<HomeScreenPaddingManager.PaddingListener> iterator = this.listeners.iterator(); iterator.hasNext(); ) {
         iterator.next().onTopPaddingChanged();
      }

   }

   /**
    * Duplicates are not checked, so a listener added twice is notified twice; onAttached runs only
    * when notifyNow is true.
    */
   public final void addListener(HomeScreenPaddingManager.PaddingListener listener, boolean notifyNow) {
      this.listeners.add(listener);
      if(notifyNow) {
         listener.onAttached(this);
      }

   }

   @Override
   public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
      // A null key is ignored. Each display toggle is reread with the same default as in the
      // constructor, then the current padding is clamped again, because the minimum in
      // computeHeightFor depends on which rows are shown.
      if(key != null) {
         switch(key) {
         case "dralalio.launcher.key.SHOW_CALENDAR":
            this.showCalendar = sharedPreferences.getBoolean(key, true);
            this.setTopPadding(this.computeHeightFor(this.topPadding));
            return;
         case "dralalio.launcher.key.SHOW_CLOCK":
            this.showClock = sharedPreferences.getBoolean(key, true);
            this.setTopPadding(this.computeHeightFor(this.topPadding));
            return;
         case "dralalio.launcher.key.SHOW_BATTERY":
            this.showBattery = sharedPreferences.getBoolean(key, false);
            this.setTopPadding(this.computeHeightFor(this.topPadding));
            return;
         case "dralalio.launcher.key.WEATHER_ENABLED":
            this.weatherEnabled = sharedPreferences.getBoolean(key, false);
            this.setTopPadding(this.computeHeightFor(this.topPadding));
            return;
         case "dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET":
            this.swapClockWithWidget = sharedPreferences.getBoolean(key, false);
            int newPadding;
            // Turning the swap on takes the widget's height off the current padding before
            // clamping, using 0 when no widget item is found; turning it off resets the padding to
            // the clamped default from computeTopPadding.
            if(this.swapClockWithWidget) {
               WidgetResizeItem widgetItem = ((NodeTree)this.lazyWidgetService.getValue()).boundaryNode.findWidgetItem();
               int widgetHeight;
               if(widgetItem != null) {
                  widgetHeight = widgetItem.getWidgetHeight();
               } else {
                  widgetHeight = 0;
               }

               newPadding = this.computeHeightFor(this.topPadding - widgetHeight);
            } else {
               newPadding = this.computeTopPadding();
            }

            this.setTopPadding(newPadding);
         default:
            return;
         }
      }

   }

   public HomeScreenPaddingManager() {
      // When this instance is a ScopeProvider, the context and preferences come from its own
      // scope; otherwise they come from Koin's root scope.
      boolean hasScope = (Object)this instanceof ScopeProvider;
      Context resolvedContext;
      if(hasScope) {
         resolvedContext = (Context)((ScopeProvider)(Object)this).getScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
      } else {
         resolvedContext = (Context)this.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
      }

      this.context = resolvedContext;
      SharedPreferences resolvedPreferences;
      if(hasScope) {
         resolvedPreferences = (SharedPreferences)((ScopeProvider)(Object)this).getScope().get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null);
      } else {
         resolvedPreferences = (SharedPreferences)this.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null);
      }

      this.preferences = resolvedPreferences;
      this.lazyPrimaryService = LazyFactory.create(1, (ValueProvider3)(new PrimaryServiceProvider(this, (ParametersHolder)null, (ValueProvider3)null)));
      this.lazyWidgetService = LazyFactory.create(1, (ValueProvider3)(new WidgetServiceProvider(this, (ParametersHolder)null, (ValueProvider3)null)));
      this.listeners = new CopyOnWriteArrayList<>();
      // Density and basePadding use the context, so they must be read after the context is
      // assigned above.
      this.density = this.context.getResources().getDisplayMetrics().density;
      // The pages' lists start below the top bar: an action bar's height and its margin.
      this.basePadding = this.computeActionBarHeight();
      // Both insets start as NONE, all sides zero, so the bounds in computeHeightFor and
      // computeMinimumTopInset ignore insets until the fields are replaced.
      this.primaryBounds = Insets.NONE;
      this.secondaryBounds = Insets.NONE;
      // Defaults match those in onSharedPreferenceChanged: clock and calendar on, battery, weather
      // and swap off.
      this.showClock = this.preferences.getBoolean("dralalio.launcher.key.SHOW_CLOCK", true);
      this.showCalendar = this.preferences.getBoolean("dralalio.launcher.key.SHOW_CALENDAR", true);
      this.showBattery = this.preferences.getBoolean("dralalio.launcher.key.SHOW_BATTERY", false);
      this.weatherEnabled = this.preferences.getBoolean("dralalio.launcher.key.WEATHER_ENABLED", false);
      this.swapClockWithWidget = this.preferences.getBoolean("dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET", false);
      this.placeholderProvider = new WindowInsetsAnimation.Callback(0) {
         @Override
         public void onEnd(WindowInsetsAnimation animation) {
            Objects.requireNonNull(HomeScreenPaddingManager.this);
         }

         @Override
         public void onPrepare(WindowInsetsAnimation animation) {
            Objects.requireNonNull(HomeScreenPaddingManager.this);
         }

         @Override
         public WindowInsets onProgress(WindowInsets insets, List<WindowInsetsAnimation> animations) {
            return insets;
         }
      };
      // Registered last, after every field the handler reads has been assigned.
      this.preferences.registerOnSharedPreferenceChangeListener(this);
   }

   public static final class CompanionObject {

      public CompanionObject(DefaultConstructorMarker marker) {}
   }

   /**
    * onAttached is called on registration when addListener is asked to notify, and
    * onTopPaddingChanged after each setTopPadding.
    */
   public interface PaddingListener {

      void onAttached(HomeScreenPaddingManager manager);

      void onTopPaddingChanged();

      void onDetached(HomeScreenPaddingManager manager);
   }

   /** The presenter of the home list's scrolling, from Koin's root scope. */
   public final HomeScrollPresenter getPresenter() {
      return (HomeScrollPresenter)this.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(HomeScrollPresenter.class), null, null);
   }
   // ---- Values the quick reply panel is placed by ----
   /** The system bar insets the home screen keeps clear: the panel stays below their top. */
   public final Insets getInsets() {
      return this.primaryBounds;
   }

   /** How far below the top inset the home content starts: where a panel first opens. */
   public final int getPanelOffset() {
      return this.topPadding;
   }

   // Appended (AppSelectionAdapter): lists start below the top bar, which takes basePadding.
   /** The height the top bar takes above a page's list, in pixels. */
   public final int getToolbarHeight() {
      return this.basePadding;
   }
}
