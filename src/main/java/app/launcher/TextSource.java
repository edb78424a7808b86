package app.launcher;

/**
 * Where an app's custom icon comes from: a shortcut's icon (ShortcutIconRef), a drawable handed
 * over directly (DrawableRequest) or the default icon (DefaultIconSource). Null means no custom
 * icon.
 */
public interface TextSource {
}
