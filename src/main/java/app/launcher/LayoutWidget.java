package app.launcher;

/**
 * An anchor of a container (its left, top, right, bottom or baseline), connected to the anchor
 * it is placed from (parent) with a gap.
 */
public class LayoutWidget {
    public enum AnchorType {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        BASELINE,
        CENTER,
        CENTER_X,
        CENTER_Y
    }

    public final LayoutContainer container;
    public final AnchorType anchorType;
    public LayoutWidget parent;
    public int margin;

    public LayoutWidget(LayoutContainer container, AnchorType anchorType) {
        this.container = container;
        this.anchorType = anchorType;
    }

    /** The gap kept from the connected anchor. */
    public int getWidth() {
        return margin;
    }
}
