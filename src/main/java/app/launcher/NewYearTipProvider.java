/*
 * Decides when to offer a tip about usage statistics and builds the prompt for it. accepts
 * requires usage-stats access and that nine calendar months have passed since the time stored in
 * shared preferences. getItemInfo builds a Prompt whose message carries the current usage count
 * and whose button opens a usage dialog. The ActionScope used by both the message and the button
 * comes from resourcesLazy, and the preferences are resolved from Koin when the object is built.
 */
package app.launcher;

import org.koin.core.Koin;

import org.koin.core.component.KoinScopeComponent;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;

import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * A prompt showing the new year statistics tile.
 */
public final class NewYearTipProvider implements AppItemSource, KoinComponent {
    /**
     * Holds the ActionScope supplied by ResourceProvider; the message lookup and the button action
     * both read it through getValue and cast it.
     */
    public final ValueHolder resourcesLazy = LazyFactory.create(1,
            new ResourceProvider(this, null, null));
    /**
     * This class does not implement KoinScopeComponent, so the instanceof check always falls
     * through and the preferences come from the Koin root scope.
     */
    public final SharedPreferences prefs = (SharedPreferences) ((Object) this instanceof KoinScopeComponent
            ? ((KoinScopeComponent) (Object) this).getScope()
            : KoinComponent.DefaultImpls.getKoin(this).getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null);
    public final UsageStatsHelper usageStats = new UsageStatsHelper();

    @Override
    public boolean accepts(OnboardingType type) {
        if (!usageStats.hasAccess()) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        // A missing key reads as 0, the epoch, so the threshold is long past and the tip is
        // accepted as soon as access is granted.
        calendar.setTimeInMillis(prefs.getLong("dralalio.launcher.key.LAST_NEW_YEAR_USAGE_TIP_SHOWN_TIME", 0L));
        // Calendar adds nine months and clamps the day when the target month is shorter, so a time
        // stored on the 31st gives a threshold on the last day of the target month.
        calendar.add(Calendar.MONTH, 9);
        return calendar.getTimeInMillis() < currentTime;
    }

    @Override
    public Prompt getItemInfo(OnboardingType type, Prompt.Builder action) {
        // accepts ignores the type, so the type check happens here instead; any other onboarding
        // type throws.
        if (type != OnboardingType.NEW_YEAR_STATISTICS) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // The count is read once and captured, so the button shows this value even if usage
        // changes before it is tapped.
        int count = this.usageStats.getCount();
        String message = ((ActionScope) resourcesLazy.getValue()).context.getResources()
                .getString(dralalio.launcher.R.string.tip_usage_stats_message, Integer.valueOf(count));
        // Opens the usage statistics dialog for the counted value.
        final class ShowStatsAction extends LambdaBase implements BinaryFunction {
            @Override
            public Object invoke(Object prompt, Object view) {
                new UsageStatsLoader((ActionScope) NewYearTipProvider.this.resourcesLazy.getValue())
                        .showUsageDialog(count);
                return Unit.INSTANCE;
            }

            public ShowStatsAction() {
                super(2);
            }
        }
        return new Prompt(action, 0, message, dralalio.launcher.R.string.button_show, null,
                dralalio.launcher.R.drawable.ic_rewind_24, new ShowStatsAction());
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
