package app.launcher;

/**
 * The colours taken from the playing media's artwork: the background of the media card and the
 * tint of what is drawn on it.
 */
public final class ArtworkColors {
    public final int backgroundColor;
    public final int tintColor;

    public ArtworkColors(int backgroundColor, int tintColor) {
        this.backgroundColor = backgroundColor;
        this.tintColor = tintColor;
    }
}
