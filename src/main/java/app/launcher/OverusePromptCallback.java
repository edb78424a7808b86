package app.launcher;

import android.os.Bundle;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Records the answer to the phone overuse survey when the sheet closes: the answer's id (5 more
 * than expected, 6 about as expected, 7 less than expected) with the day's usage in minutes, or a
 * decline when no answer with an id was picked.
 */
public final class OverusePromptCallback implements Function1<Collection<?>, Unit> {
    public final UsageStatsLoader host;
    public final long usageMillis;

    public OverusePromptCallback(UsageStatsLoader host, long usageMillis) {
        this.host = host;
        this.usageMillis = usageMillis;
    }

    @Override
    public Unit invoke(Collection<?> selection) {
        Integer answer = null;
        for (Object key : selection) {
            if (key instanceof Integer) {
                answer = (Integer) key;
                break;
            }
        }
        Bundle params = new Bundle();
        params.putLong("usage_minutes", usageMillis / 60000L);
        if (answer != null) {
            params.putInt("answer", answer);
        }
        host.getAppContainer().analytics.logEvent(answer != null ? "survey_phone_overuse_answered" : "survey_phone_overuse_declined", params);
        return Unit.INSTANCE;
    }
}
