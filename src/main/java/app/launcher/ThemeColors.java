package app.launcher;

/**
 * The colours the home screen takes from the wallpaper: the tint behind the pages, the accent of
 * the scrollbar handle and the search field, and the text and hint colours drawn over them.
 */
public final class ThemeColors {
    public final int backgroundColor;
    public final int accentColor;
    public final int textColor;
    public final int hintColor;

    public ThemeColors(int backgroundColor, int accentColor, int textColor, int hintColor) {
        this.backgroundColor = backgroundColor;
        this.accentColor = accentColor;
        this.textColor = textColor;
        this.hintColor = hintColor;
    }
}
