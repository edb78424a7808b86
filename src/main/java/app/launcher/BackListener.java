package app.launcher;

import java.util.List;

/**
 * Listens for back presses on behalf of the home view model, beside the resume callbacks of the
 * home activity's lifecycle.
 */
public final class BackListener {
    public final ItemComponent component;
    public final List<ResumeCallback> callbacks;

    public BackListener(ItemComponent component, List<ResumeCallback> callbacks) {
        this.component = component;
        this.callbacks = callbacks;
    }
}
