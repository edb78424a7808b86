package app.launcher;

/**
 * A custom icon taken from the icon pack or shape named {@code iconKey}: the loader asks that pack
 * for the app's icon and keeps the colour of the app's plain icon.
 */
public final class ShortcutIconRef implements TextSource {
    public final String iconKey;

    public ShortcutIconRef(String iconKey) {
        this.iconKey = iconKey;
    }
}
