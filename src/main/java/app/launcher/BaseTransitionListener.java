package app.launcher;

/**
 * A transition listener for subclasses that need only some of the callbacks; the others do
 * nothing.
 */
public abstract class BaseTransitionListener implements BaseTransition.Listener {
    @Override
    public void onTransitionStart(BaseTransition transition) {
    }

    @Override
    public void onTransitionEnd(BaseTransition transition) {
    }

    @Override
    public void onTransitionCancel(BaseTransition transition) {
    }

    @Override
    public void onTransitionPause(BaseTransition transition) {
    }

    @Override
    public void onTransitionResume(BaseTransition transition) {
    }
}
