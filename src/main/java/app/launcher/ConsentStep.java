package app.launcher;

import android.view.View;

import kotlinx.coroutines.CoroutineScope;

/**
 * The first-start step that asks for analytics consent. Agreeing stores the choice through the
 * first-start state; when analytics is on, the step moves on at once, otherwise animatedView fades
 * in on the step's scope and target shows once it has.
 */
public abstract class ConsentStep implements FadeInHolder {
    public final DispatcherHolder dispatcherHolder;
    public final CoroutineScope scope;

    protected ConsentStep(DispatcherHolder dispatcherHolder, CoroutineScope scope) {
        this.dispatcherHolder = dispatcherHolder;
        this.scope = scope;
    }

    /** Analytics consent was given and analytics is on: the next first-start step follows. */
    public abstract void onConsentGranted();

    @Override
    public abstract View getAnimatedView();

    @Override
    public abstract View getTarget();
}
