package app.launcher;

import android.os.Bundle;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Records the answer to the phone overuse survey when the sheet closes: the answer's id (5 more
 * than expected, 6 about as expected, 7 less than expected) with the day's usage in minutes, or a
 * decline when no answer with an id was picked. An answer is stored as a Survey row too.
 */
public final class OverusePromptCallback implements Function1<Collection<?>, Unit> {
    /** The Survey rows' question type of the phone overuse survey. */
    public static final int QUESTION_PHONE_OVERUSE = 1;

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
        if (answer != null) {
            long now = System.currentTimeMillis();
            Survey survey = new Survey(QUESTION_PHONE_OVERUSE, null, answer, now, java.util.TimeZone.getDefault().getOffset(now), 0);
            kotlinx.coroutines.BuildersKt.launch(host.getAppContainer(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    (scope, continuation) -> new SurveyDao(host.getDatabase()).insert(survey, continuation));
        }
        return Unit.INSTANCE;
    }
}
