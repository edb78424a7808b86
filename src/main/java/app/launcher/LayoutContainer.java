package app.launcher;

/**
 * A laid out widget: its size limits, ratios and biases, its parent, and the horizontal and
 * vertical runs that resolve its position and size.
 */
public class LayoutContainer {
    public enum DimensionBehavior {
        FIXED,
        WRAP_CONTENT,
        MATCH_CONSTRAINT,
        MATCH_PARENT
    }

    /** The vertical run also has a baseline node. */
    public abstract static class VerticalRun extends WidgetRun {
        public DependencyNode baseline = new DependencyNode(this);

        public VerticalRun(LayoutContainer container) {
            super(container);
        }
    }

    public LayoutContainer parent;
    public WidgetRun horizontalRun;
    public VerticalRun verticalRun;
    public int minWidth;
    public int maxWidth;
    public int minHeight;
    public int maxHeight;
    public float horizontalRatio = 1.0f;
    public float verticalRatio = 1.0f;
    public float dimensionRatio;
    public float horizontalBiasPercent = 0.5f;
    public float verticalBiasPercent = 0.5f;
}
