package app.launcher;

/**
 * The run of a layout helper, such as a barrier or guideline: it positions nothing of its own, so a
 * walk through the schedule stops at it.
 */
public abstract class HelperTask extends WidgetRun {
    public HelperTask(LayoutContainer container) {
        super(container);
    }
}
