package app.launcher;

import java.util.Calendar;

import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

/**
 * What the yearly usage tip needs to know: whether the app may read usage statistics, and which
 * year the statistics cover.
 */
public final class UsageStatsHelper implements KoinComponent {
    /** True when usage access is granted to this app. */
    public boolean hasAccess() {
        PermissionChecker checker = (PermissionChecker) getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null);
        return checker.hasUsageStatsAccess();
    }

    /**
     * The year the statistics cover: a statistics year begins on the first of August, so before
     * that day the previous year is counted.
     */
    public int getCount() {
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        int year = calendar.get(Calendar.YEAR);
        calendar.set(Calendar.MONTH, Calendar.AUGUST);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        DayMath.clearTimeOfDay(calendar);
        if (now < calendar.getTimeInMillis()) {
            --year;
        }
        return year;
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
