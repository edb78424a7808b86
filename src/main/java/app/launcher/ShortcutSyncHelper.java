/*
 * Declares a final subclass of AbstractBaseHelper that adds no members.
 */
package app.launcher;

public final class ShortcutSyncHelper extends AbstractBaseHelper {
}
