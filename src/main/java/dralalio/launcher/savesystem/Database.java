package dralalio.launcher.savesystem;

import app.launcher.ActivityDao;
import app.launcher.AppDao;
import app.launcher.PlaytimeDao;
import app.launcher.CheatDao;
import app.launcher.ThemeDao;
import app.launcher.BackupDao;
import app.launcher.ItemPolicy;
import app.launcher.ModDao;
import app.launcher.PurchaseRepository;
import app.launcher.EntryDao;
import androidx.room.RoomDatabase;
import app.launcher.TimestampStore;
import app.launcher.SettingsDao;
import app.launcher.WidgetDao;

/**
 * Room-style database base class; each abstract accessor returns one DAO, and the generated
 * subclass supplies the bodies.
 */
public abstract class Database extends RoomDatabase {

    public abstract EntryDao saveDao();

    /**
     * The accessor names here are kept as they stand, even where they differ from the returned
     * type, so existing callers keep working.
     */
    public abstract PurchaseRepository slotDao();

    public abstract TimestampStore profileDao();

    public abstract SettingsDao settingsDao();

    public abstract PlaytimeDao playtimeDao();

    public abstract ItemPolicy screenshotDao();

    public abstract ThemeDao themeDao();
    public abstract AppDao inventoryDao();
    public abstract CheatDao cheatDao();
    public abstract ModDao modDao();
    public abstract BackupDao backupDao();
    public abstract WidgetDao widgetDao();
    public abstract ActivityDao activityDao();

    /** The session table's DAO, read as a property. */
    public SettingsDao getSettingsDao() {
        return settingsDao();
    }

    /** The notification timestamps' DAO, read as a property. */
    public TimestampStore getProfileDao() {
        return profileDao();
    }

    /** The DAO that counts app sessions. */
    public SettingsDao usageDao() {
        return settingsDao();
    }

    // ---- The launch history's DAO (AnalyticsManager) ----
    public abstract app.launcher.HistoryStore historyStore();

    // Appended (AutomationController): the automation runs.
    /** The DAO of the stored automation runs. */
    public abstract app.launcher.RecordDao mutate();

    // Appended for NodeTree: the stored rows of the item tree's nodes.
    /** The item keys stored under the tree's nodes, read from the FeedEntity table. */
    public app.launcher.NodeDao getDao() {
        return new app.launcher.NodeDao(this);
    }

    /** The DAO of the stored shortcuts. */
    public EntryDao shortcutDao() {
        return saveDao();
    }

    /** Appended (WidgetRefresher): the packages of the app table, one entry per package and user. */
    public app.launcher.PackageInfoDao packageInfoDao() {
        return new app.launcher.PackageInfoDao(inventoryDao());
    }

    // Appended for CustomIconUploadWorker: the custom icons waiting to be uploaded.
    /** The DAO of the custom icons not yet uploaded. */
    public abstract dralalio.launcher.icon.PendingIconStore pendingIconStore();

    // Appended (NscUpdateLauncher): the stored shortcuts read before comparing them with the system's.
    /** The DAO of the stored shortcuts; Room opens the database on its first query. */
    public EntryDao maybeInitializeShortcuts() {
        return shortcutDao();
    }
}
