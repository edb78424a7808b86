/*
 * Shows the phone-overuse survey. invokeSuspend formats the total usage and one seventh of it into
 * the title and message strings, then enqueues a dialog on the host's dialogManager, and an
 * OveruseSurveyBuilder fills in the sheet. invoke builds a new instance bound to the given
 * continuation, runs its body at once and returns Unit. create makes the same copy for coroutine
 * startup.
 */
package app.launcher;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;

public final class OverusePromptAction extends SuspendLambda implements SuspendFunction<Object, Object, Object> {
    public final UsageStatsLoader host;
    public final long usageMillis;

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the coroutine was resumed with a failure result, this rethrows it instead of showing
        // the dialog.
        ResultKt.throwOnFailure(obj);
        long usageMillis = this.usageMillis;
        // Integer division by 7: for example, 70 hours of usage gives 10 hours as the average
        // shown in the message.
        long averageUsageMillis = usageMillis / 7;
        String usageText = TextFormatter.INSTANCE.formatDuration(this.host.context, usageMillis);
        String averageUsageText = TextFormatter.INSTANCE.formatDuration(this.host.context, averageUsageMillis);
        String title = this.host.context.getString(R.string.survey_phone_overuse_title, usageText);
        String message = this.host.context.getString(R.string.survey_phone_overuse_message, averageUsageText);
        UsageStatsLoader host = this.host;
        DialogManager.enqueueDialogDefaults(host.dialogManager, false, new OveruseSurveyBuilder(title, message, host, this.usageMillis), 1);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        OverusePromptAction action = new OverusePromptAction(usageMillis, host, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    public OverusePromptAction(long usageMillis, UsageStatsLoader host, Continuation<? super OverusePromptAction> continuation) {
        // The arity is 2 because invoke takes a scope and a continuation.
        super(2, (Continuation) continuation);
        this.usageMillis = usageMillis;
        this.host = host;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OverusePromptAction(this.usageMillis, this.host, (Continuation) continuation);
    }
}
