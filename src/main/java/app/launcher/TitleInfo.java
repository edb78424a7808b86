package app.launcher;

/**
 * What a notification's title is checked against: the name of the app that posted it, which a
 * title need not repeat, and the plain title used when no bigger one is given.
 */
public final class TitleInfo {
    public final CharSequence name;
    public final CharSequence fallbackTitle;

    public TitleInfo(CharSequence name, CharSequence fallbackTitle) {
        this.name = name;
        this.fallbackTitle = fallbackTitle;
    }
}
