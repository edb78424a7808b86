/*
 * Applies a title change, or its removal, to a launcher item, saves it to the database and places
 * the updated item in a change set. onEvent resolves the stored item and branches on its kind. App
 * entries are read from the inventory DAO and either relabelled from their launcher activity or
 * given the custom title. Intent shortcuts are read from the save DAO and keep their earlier label
 * so a later reset can restore it. Any other item kind throws SwitchCaseException.
 */
package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.pm.LauncherActivityInfo;
import android.database.SQLException;

import dralalio.launcher.util.SwitchCaseException;

public final class ShortcutLabelAction extends DatabaseHolder {
    public static final Companion Companion = new Companion(null);
    public final ActionScope context;
    public final DataItem item;
    /**
     * A null title means the item should go back to its default label.
     */
    public final String customTitle;

    public ShortcutLabelAction(
            ActionScope context, DataItem item,
            String customTitle) {
        this.context = context;
        this.item = item;
        this.customTitle = customTitle;
    }

    @Override
    public void onEvent(ItemRepository.ChangeSet events) {
        // The type checks below see the item as DataSource returns it, not the raw field.
        final DataItem item = DataSource.resolve(this.item);

        if (item instanceof AppEntry2) {
            final AppEntity entry;
            final AppDao appDao = getDatabase().inventoryDao();
            // The loader both reloads default labels and supplies the formatter used to normalise
            // a custom title.
            AppItemFactory loader = new AppItemFactory(context, 0L);
            entry = appDao.getAppById(item.getItemKey().getId());

            if (entry != null) {
                // Nothing is written or published unless the app's launcher activity can still be
                // found.
                final LauncherActivityInfo info = context.getShortcuts().getLauncherAppsHelper().findActivity(((AppEntry2) item).appInfo);

                if (info != null) {
                    // flag bit 0x20 marks a title set by the user
                    if (customTitle == null) {
                        // Clearing drops the user bit, then reloads the label from the activity
                        // info into the same entry.
                        entry.flags &= ~0x20;
                        loader.loadLabel(info, entry);
                    } else {
                        entry.flags |= 0x20;
                        entry.label = customTitle.toString();
                        // The normalised label is recomputed alongside the label so the two stay
                        // in step.
                        entry.normalizedLabel = LabelFormatter.normalize$default((LabelFormatter) loader.labelFormatter.getValue(), customTitle, false, 2);
                    }

                    // A failed update is logged at level 2 and nothing is placed in the change
                    // set.
                    try {
                        appDao.update(entry);
                        events.placeItem(new AppEntry2(context, entry));
                    } catch (Exception e) {
                        ErrorLogger.logWithLevel(e, null, 2);
                    }
                }
            }
        } else if (item instanceof IntentShortcutItem) {
            final ShortcutEntity entry;
            final EntryDao entryDao = getDatabase().saveDao();

            try {
                entry = entryDao.getEntry(item.getItemKey().getId());

                if (entry != null) {
                    final ShortcutItemFactory factory = new ShortcutItemFactory(context);
                    final int originalFlags = entry.flags;
                    // flag bit 0x80 marks a title set by the user; the previous title is kept in originalLabel
                    final boolean renamedByUser = (originalFlags & 0x80) == 0x80;
                    final boolean hasUserTitleNow = customTitle != null;

                    // The current label is saved as the original only on the first rename. For
                    // example, "Mail" renamed to "Work" stores "Mail"; renaming again to "Inbox"
                    // keeps "Mail" rather than storing "Work".
                    if (hasUserTitleNow) {
                        if (!renamedByUser) {
                            entry.originalLabel = entry.label;
                        }

                        entry.label = customTitle;
                        // hasUserTitleNow is true in this branch, so the user bit is always set
                        // here.
                        entry.flags = hasUserTitleNow
                                ? (originalFlags | 0x80)
                                : (originalFlags & ~0x80);
                        entry.normalizedLabel = LabelFormatter.normalize$default(factory.getTextHelper(), entry.label, false, 2);
                    } else if (renamedByUser) {
                        if (entry.originalLabel != null) {
                            entry.label = entry.originalLabel;
                        }
                        entry.originalLabel = null;
                        // hasUserTitleNow is false in this branch, so the user bit is always
                        // cleared here.
                        entry.flags = hasUserTitleNow
                                ? (originalFlags | 0x80)
                                : (originalFlags & ~0x80);
                        entry.normalizedLabel = LabelFormatter.normalize$default(factory.getTextHelper(), entry.label, false, 2);
                    }

                    // The entry is written and republished even when neither branch changed it.
                    entryDao.insertEntry(entry);
                    events.placeItem(new IntentShortcutItem(context, entry));
                }

            } catch (SQLException e) {
                // Only SQLException is caught in this branch; it is logged at level 2 and nothing
                // is published.
                ErrorLogger.logWithLevel(e, null, 2);
            }
        } else {
            // The unexpected item's string form becomes the exception message.
            throw new SwitchCaseException(item.toString());
        }
    }

    /**
     * Holds no members; its constructor ignores the marker argument.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
