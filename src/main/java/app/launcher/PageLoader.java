package app.launcher;

/**
 * Reloads the home pages. Their layout (such as the column count) is read when the home activity
 * is created, so loading them again means recreating that activity.
 */
public final class PageLoader {

    /** Asks the home activity of the given component to be recreated. */
    public final void load(ActionScope component) {
        component.homeActivityController.recreateHomeActivity(component);
    }
}
