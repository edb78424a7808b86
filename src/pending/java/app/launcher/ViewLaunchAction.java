/*
 * One-argument callback bound to a ScopedController. Each call ignores its argument, launches a
 * ViewClickTask in the controller's coroutine scope and returns Unit without waiting for the task.
 */
package app.launcher;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;

public final class ViewLaunchAction extends LambdaBase implements OneArgFunction {
    public final ScopedController this$0;

    public ViewLaunchAction(ScopedController controller) {
        // The arity 1 given to LambdaBase matches the single argument that call takes.
        super(1);
        this.this$0 = controller;
    }

    // Called with the clicked view; starts the click task in the controller's scope.
    @Override
    public Object call(Object obj) {
        ScopedController controller = this.this$0;
        BuildersKt.launch(controller.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ViewClickTask(controller, null));
        return Unit.INSTANCE;
    }
}
