package app.launcher;

/**
 * The two colours a floating button takes when it blends in with the background behind it: the
 * tint of its icon and the base colour of the button.
 */
public final class TintValues {
    public final int tint;
    public final int baseColor;

    public TintValues(int tint, int baseColor) {
        this.tint = tint;
        this.baseColor = baseColor;
    }
}
