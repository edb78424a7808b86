/*
 * Callback that, given a weak reference, starts a PurchaseFlowCoroutine in the helper's scope. The
 * coroutine receives the helper, the passed reference, the stored weak view reference and
 * $legalAction, and the callback returns at once without waiting for it.
 */
package app.launcher;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.view.View;

import java.lang.ref.WeakReference;

public final class WeakViewLaunchAction extends AbstractLambda implements Function1 {
    public final int $legalAction;
    public final WeakReference<View> $weak;
    public final DialogBuilderHelper this$0;

    public WeakViewLaunchAction(DialogBuilderHelper helper, WeakReference weakReference, int i) {
        super(1);
        this.this$0 = helper;
        this.$weak = weakReference;
        this.$legalAction = i;
    }

    @Override
    public Object invoke(Object reference) {
        WeakReference $this$invoke$removeClickPending = (WeakReference) reference;
        PurchaseFlowCoroutine purchaseFlowCoroutine = new PurchaseFlowCoroutine(this.this$0, $this$invoke$removeClickPending, this.$weak, this.$legalAction);
        // Default start schedules the coroutine immediately, and the empty context adds nothing to
        // the scope's own context.
        BuildersKt.launch(this.this$0.getParams(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> purchaseFlowCoroutine.run(continuation));
        return Unit.INSTANCE;
    }
}
