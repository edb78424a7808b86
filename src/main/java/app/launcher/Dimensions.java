package app.launcher;

/**
 * A view's padding and margins as an insets listener hands them to its callback once the window
 * insets are applied.
 */
public final class Dimensions {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int leftMargin;
    public final int topMargin;
    public final int rightMargin;
    public final int bottomMargin;

    public Dimensions(int left, int top, int right, int bottom,
                      int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
    }
}
