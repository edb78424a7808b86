/*
 * Read-only accessors for a path, weight, italic flag, TTC index, variation settings, state flags,
 * a name and a title, plus resolution against a Dao into an ActivityTarget.
 */
package app.launcher;

public interface NotificationData {
    ActivityTarget resolveWith(Dao dao);

    boolean isDefault();

    boolean isVariable();

    boolean isLoaded();

    boolean isEnabled();

    int getWeight();

    boolean isItalic();

    String getPath();

    Integer getTtcIndex();

    String getVariationSettings();

    String getName();

    CharSequence getTitle();
}
