/*
 * Adds badge and main icons, an importance value and settings to MessageData.
 */
package app.launcher;

import android.graphics.drawable.Icon;

public interface RankingInfo extends MessageData {
    Icon getBadge();

    int getImportance();

    Icon getIcon();

    Settings getSettings();
}
