/*
 * Decides whether a yearly usage statistics tip may be shown and dispatches it, with statistics
 * years starting in August. Settings and shared preferences are fetched from Koin at construction,
 * from the component's own scope if it is a ScopeProvider and from the root scope otherwise. The
 * dispatcher and statistics provider come from lazy initializers. markNewYearTipShown stores the
 * time before dispatching.
 */
package app.launcher;

import org.koin.core.Koin;

import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;

import android.content.SharedPreferences;

import java.util.Calendar;

public final class NewYearTipManager implements KoinComponent {
   public final Preferences settings;
   public final SharedPreferences preferences;
   public final ValueHolder tipPresenterLazy;
   public final ValueHolder statsPresenterLazy;

   public NewYearTipManager() {
      boolean isScopeProvider = (Object) this instanceof ScopeProvider;
      this.settings = (Preferences) (isScopeProvider
            ? ((ScopeProvider) (Object) this).getScope()
            : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(Preferences.class), null, null);
      this.preferences = (SharedPreferences) (isScopeProvider
            ? ((ScopeProvider) (Object) this).getScope()
            : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null);
      this.tipPresenterLazy = LazyFactory.create(1, new TipLazyInitializer(this, null, null));
      this.statsPresenterLazy = LazyFactory.create(1, new StatsLazyInitializer(this, null, null));
   }

   /**
    * Fields 1 and 6 are YEAR and DAY_OF_YEAR, so the cutoff is January 1 after the statistics
    * year. For example, in September 2024 the statistics year is 2024, so a first start before
    * 2025 qualifies. A null setting counts as off.
    */
   public final boolean shouldShowYearlyUsageTip() {
      Calendar calendar = Calendar.getInstance();
      long now = calendar.getTimeInMillis();
      int statsYear = this.getYearForStats();
      // Start of the year that follows the statistics year.
      calendar.set(1, statsYear + 1);
      calendar.set(6, 1);
      DayMath.clearTimeOfDay(calendar);
      long nextYearStart = calendar.getTimeInMillis();
      // A missing first start time falls back to now, which passes only from August to December.
      long firstStartTime = this.preferences.getLong("dralalio.launcher.key.FIRST_START_TIME", now);
      boolean show = false;
      if (firstStartTime < nextYearStart) {
         Boolean enabled = this.settings.getBoolean("show_yearly_usage_stats");
         if (enabled != null) {
            show = enabled.booleanValue();
         }
      }

      return show;
   }

   @Override
   public Koin getKoin() {
      return KoinComponent.DefaultImpls.getKoin(this);
   }

   /**
    * Fields 2 and 5 are MONTH and DAY_OF_MONTH, and month 7 is August because months count from
    * zero. For example, a time in March 2024 gives 2023.
    */
   public final int getYearForStats() {
      Calendar calendar = Calendar.getInstance();
      long now = System.currentTimeMillis();
      int year = calendar.get(1);
      // A statistics year begins on the first of August.
      calendar.set(2, 7);
      calendar.set(5, 1);
      DayMath.clearTimeOfDay(calendar);
      if (now < calendar.getTimeInMillis()) {
         --year;
      }

      return year;
   }

   public final void showNewYearTip() {
      ((ActionDispatcher)this.tipPresenterLazy.getValue()).dispatch(OnboardingType.NEW_YEAR_STATISTICS, (NewYearTipProvider)this.statsPresenterLazy.getValue());
   }

   public final void markNewYearTipShown() {
      SharedPreferences.Editor editor = this.preferences.edit();
      // apply writes to disk in the background, so the stored time may not be persisted yet when
      // the tip is dispatched.
      editor.putLong("dralalio.launcher.key.LAST_NEW_YEAR_USAGE_TIP_SHOWN_TIME", System.currentTimeMillis());
      editor.apply();
      this.showNewYearTip();
   }
}
