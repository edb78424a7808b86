/*
 * A coroutine body that hands all its captured views, presenter and holders to runClockTicker and
 * completes with Unit once that call returns. invokeSuspend is a two-state machine: label 0 starts
 * the ticker, and label 1 is the resume after the ticker suspended. create makes a fresh copy for
 * each launch, so each run keeps its own label.
 */
package app.launcher;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine of the clock widget preview: runs the clock ticker over the preview's views until
 * the scope it was launched in ends.
 */
public final class ClockWidgetRefresher extends SuspendLambdaBase implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final TextView percent;
    public final DoubleValue animStep;
    /**
     * The Ref holders are shared objects, so whatever runClockTicker writes into them is seen by
     * every holder of the same refs.
     */
    public final Ref.BooleanRef showTimeOnSun;
    public final ItemComponent scope;
    public final ImageView arc;
    public final Calendar calendar;
    public final TextView timeView;
    public final ClockPresenter clockPresenter;
    public final Ref.IntRef currentDayKey;
    public final TextView dateView;
    /**
     * 0 before the first step and 1 once runClockTicker has been called. Any other value makes
     * invokeSuspend throw.
     */
    public int label;

    public ClockWidgetRefresher(TextView percent, DoubleValue animStep, Ref.BooleanRef showTimeOnSun, ItemComponent scope,
            ImageView arc, Calendar calendar, TextView timeView, ClockPresenter clockPresenter, Ref.IntRef currentDayKey,
            TextView dateView, Continuation<? super ClockWidgetRefresher> completion) {
        // Arity 2 matches Function2. The completion is resumed with the body's result when it
        // finishes.
        super(2, (Continuation) completion);
        this.percent = percent;
        this.animStep = animStep;
        this.showTimeOnSun = showTimeOnSun;
        this.scope = scope;
        this.arc = arc;
        this.calendar = calendar;
        this.timeView = timeView;
        this.clockPresenter = clockPresenter;
        this.currentDayKey = currentDayKey;
        this.dateView = dateView;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A new instance with the same captures starts at label 0. The passed scope value is not
        // stored.
        return (Continuation<Unit>) (Continuation) new ClockWidgetRefresher(percent, animStep, showTimeOnSun, scope, arc, calendar, timeView, clockPresenter,
                currentDayKey, dateView, (Continuation) completion);
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {
        // The first step runs with Unit as its input result.
        return ((ClockWidgetRefresher) (Object) create(coroutineScope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                // Rethrows if a failure was passed in instead of a value.
                ResultKt.throwOnFailure(result);
                // Set before the call, so a resume after suspending only checks the result.
                label = 1;
                Object outcome = ClockTickerUpdaterKt.runClockTicker(percent, animStep, showTimeOnSun, scope, arc, calendar,
                        timeView, clockPresenter, currentDayKey, dateView, this);
                // When the ticker parks, the suspend marker is returned up the stack. A later
                // resume re-enters here with label 1.
                if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return outcome;
                }
                break;
            case 1:
                // The resumed result can carry the ticker's exception, such as cancellation, which
                // is rethrown here.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
