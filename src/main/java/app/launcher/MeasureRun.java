package app.launcher;

/** The size of a run: wrapSize is its wrapped size, value the resolved size. */
public class MeasureRun extends DependencyNode {
    public int wrapSize;

    public MeasureRun(WidgetRun owner) {
        super(owner);
    }
}
