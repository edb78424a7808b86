package dralalio.launcher.savesystem;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.launcher.ActivityDao;
import app.launcher.AppDao;
import app.launcher.AppDaoImpl;
import app.launcher.BackupDao;
import app.launcher.CheatDao;
import app.launcher.EntryDao;
import app.launcher.HistoryStore;
import app.launcher.ItemPolicy;
import app.launcher.ModDao;
import app.launcher.PlaytimeDao;
import app.launcher.PurchaseDao;
import app.launcher.PurchaseRepository;
import app.launcher.RecordDao;
import app.launcher.SettingsDao;
import app.launcher.ShortcutDaoImpl;
import app.launcher.ThemeDao;
import app.launcher.TimestampStore;
import app.launcher.WidgetDao;

/**
 * The implementation of {@link Database} that Room's annotation processor generates (Room finds it
 * by this name): the tables that the DAOs' SQL reads and writes, created on first open, and the
 * DAOs, made once on first use. A DAO that has no implementation yet says so when asked for.
 */
public final class Database_Impl extends Database {
    private volatile AppDao appDao;
    private volatile EntryDao entryDao;
    private volatile PurchaseRepository purchaseDao;
    private volatile ItemPolicy feedEntryDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `App` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `class_name` TEXT NOT NULL, `user` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `icon_color` INTEGER NOT NULL, `version_code` INTEGER NOT NULL, `install_date` INTEGER NOT NULL, `added_to_db_date` INTEGER NOT NULL, `last_updated_date` INTEGER NOT NULL, `usage` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `store_cat` INTEGER NOT NULL, `categories` INTEGER NOT NULL, `icon` BLOB, `label` TEXT NOT NULL, `normalized_label` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Shortcut` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT NOT NULL, `class_name` TEXT, `user` INTEGER NOT NULL, `shortcut_id` TEXT NOT NULL, `launch_intents` TEXT NOT NULL, `categories` TEXT NOT NULL, `label` TEXT NOT NULL, `original_label` TEXT, `normalized_label` TEXT NOT NULL, `flags` INTEGER NOT NULL, `icon` BLOB, `icon_not_badged` BLOB, `icon_color` INTEGER NOT NULL, `original_icon` BLOB, `original_icon_color` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL, `type` INTEGER NOT NULL, `fallback_app_id` INTEGER NOT NULL, `app_id` INTEGER NOT NULL, `usage` INTEGER NOT NULL, `icon_res` TEXT, `long_label` TEXT, `rank` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Purchase` (`purchase_token` TEXT PRIMARY KEY NOT NULL, `sku` TEXT NOT NULL, `purchase_time` INTEGER NOT NULL, `order_id` TEXT, `jwt` TEXT, `flags` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Survey` (`question_type` INTEGER NOT NULL, `question_reference` TEXT, `answer` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `flags` INTEGER NOT NULL, PRIMARY KEY(`question_type`, `timestamp`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profile` TEXT NOT NULL, `outcome` INTEGER NOT NULL, `started_at` INTEGER NOT NULL, `finished_at` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `History` (`start_time` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `type` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `item_type` INTEGER NOT NULL, `flags` INTEGER NOT NULL)");
                // The notification and activity tables as the code's migration gives them; the
                // usage report also reads each activity's package and class.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Notification` (`key` TEXT NOT NULL, `package` TEXT NOT NULL, `user` INTEGER NOT NULL, `post_time` INTEGER NOT NULL, `reference_time` INTEGER NOT NULL, `removed_time` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `channel_id` TEXT, `parent_channel_id` TEXT, `channel_name` TEXT, `importance` INTEGER NOT NULL, `sentiment` INTEGER, `removed_reason` INTEGER NOT NULL, `category` TEXT, `shortcut_id` TEXT, `flags` INTEGER NOT NULL, PRIMARY KEY(`key`, `post_time`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Activity` (`type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `time_zone_offset` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `package_name` TEXT NOT NULL, `class_name` TEXT, PRIMARY KEY(`start_time`, `type`))");
                // The home widgets: one row per placed widget, as WidgetSpec holds it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Widget` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_widget_id` INTEGER NOT NULL, `package_name` TEXT NOT NULL, `class_name` TEXT NOT NULL, `user` INTEGER NOT NULL, `label` TEXT NOT NULL, `normalized_label` TEXT NOT NULL, `flags` INTEGER NOT NULL, `alignment_mode` INTEGER NOT NULL, `resize_percent` INTEGER NOT NULL, `default_height_dp` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `FeedEntity` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `item_type` INTEGER NOT NULL, `item_index` INTEGER NOT NULL, `time_stamp` INTEGER NOT NULL DEFAULT 0, `flags` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`, `type`, `item_index`))");
                // The custom icons picked for items, kept until CustomIconUploadWorker posts them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PendingIcon` (`item_id` INTEGER NOT NULL, `icon_data` TEXT NOT NULL, `label` TEXT, `rotation` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`item_id`, `rotation`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLES) db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "launcher-1", "launcher-1");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(callback).build());
    }

    private static final String[] TABLES = {"App", "Shortcut", "Purchase", "Survey", "FeedEntity", "Record", "History", "Notification", "Activity", "Widget", "PendingIcon"};

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        for (String table : TABLES) db.execSQL("DELETE FROM `" + table + "`");
    }

    @Override
    public synchronized AppDao inventoryDao() {
        if (appDao == null) appDao = new AppDaoImpl(this);
        return appDao;
    }

    @Override
    public synchronized EntryDao saveDao() {
        if (entryDao == null) entryDao = new ShortcutDaoImpl(this);
        return entryDao;
    }

    @Override
    public synchronized PurchaseRepository slotDao() {
        if (purchaseDao == null) purchaseDao = new PurchaseDao(this);
        return purchaseDao;
    }

    private static UnsupportedOperationException none(String dao) {
        return new UnsupportedOperationException("No implementation of " + dao + " yet");
    }

    /** The Notification rows: one posted notification each, with when and why it was removed. */
    @Override
    public TimestampStore profileDao() {
        return new TimestampStore() {
            @Override
            public void insert(app.launcher.NotificationEntity entity) {
                android.content.ContentValues values = new android.content.ContentValues();
                values.put("key", entity.key);
                values.put("package", entity.packageName);
                values.put("user", entity.user);
                values.put("post_time", entity.postTime);
                values.put("reference_time", entity.referenceTime);
                values.put("removed_time", entity.removalTime);
                values.put("time_zone_offset", entity.timeZoneOffset);
                values.put("channel_id", entity.channelId);
                values.put("parent_channel_id", entity.parentChannelId);
                values.put("channel_name", entity.channelName);
                values.put("importance", entity.importance);
                values.put("sentiment", entity.userSentiment);
                values.put("removed_reason", entity.removeReason);
                values.put("category", entity.category);
                values.put("shortcut_id", entity.shortcutId);
                values.put("flags", entity.flags);
                getOpenHelper().getWritableDatabase().insert("Notification", android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, values);
            }

            @Override
            public java.util.List<app.launcher.NotificationEntity> getBetween(long startTime, long endTime) {
                java.util.List<app.launcher.NotificationEntity> entities = new java.util.ArrayList<>();
                try (android.database.Cursor cursor = query("SELECT `key`, package, user, post_time, reference_time, removed_time, time_zone_offset, channel_id, parent_channel_id,"
                        + " channel_name, importance, sentiment, removed_reason, category, shortcut_id, flags FROM Notification WHERE post_time BETWEEN ? AND ? ORDER BY post_time",
                        new Object[] {startTime, endTime})) {
                    while (cursor.moveToNext()) {
                        entities.add(new app.launcher.NotificationEntity(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getLong(3),
                                cursor.getLong(4), cursor.getLong(5), cursor.getInt(6), cursor.getString(7), cursor.getString(8), cursor.getString(9),
                                cursor.getInt(10), cursor.isNull(11) ? null : cursor.getInt(11), cursor.getInt(12), cursor.getString(13), cursor.getString(14), cursor.getInt(15)));
                    }
                }
                return entities;
            }

            @Override
            public void deleteBefore(long cutoff) {
                getOpenHelper().getWritableDatabase().execSQL("DELETE FROM Notification WHERE post_time < ?", new Object[] {cutoff});
            }
        };
    }
    /**
     * The usage sessions: the foreground spans of the Activity table (each app's time in front),
     * counted, bounded and listed by the launches of the launch history (History) in a span.
     */
    @Override
    public SettingsDao settingsDao() {
        return new SettingsDao() {
            @Override
            public void reset() {
                getOpenHelper().getWritableDatabase().execSQL("DELETE FROM Activity");
            }

            @Override
            public void deleteBefore(long time) {
                getOpenHelper().getWritableDatabase().execSQL("DELETE FROM Activity WHERE start_time < ?", new Object[] {time});
            }

            @Override
            public int countSessions(long startTime, long endTime) {
                try (android.database.Cursor cursor = query("SELECT COUNT(*) FROM History WHERE start_time BETWEEN ? AND ?", new Object[] {startTime, endTime})) {
                    return cursor.moveToFirst() ? cursor.getInt(0) : 0;
                }
            }

            @Override
            public app.launcher.LaunchEntity firstUsage(long startTime, long endTime) {
                java.util.List<app.launcher.LaunchEntity> launches = playtimeDao().getBetween(startTime, endTime);
                return launches.isEmpty() ? null : launches.get(0);
            }

            @Override
            public app.launcher.LaunchEntity lastUsage(long startTime, long endTime) {
                java.util.List<app.launcher.LaunchEntity> launches = playtimeDao().getBetween(startTime, endTime);
                return launches.isEmpty() ? null : launches.get(launches.size() - 1);
            }

            @Override
            public java.util.List<app.launcher.Event> getUsageList(long startTime, long endTime) {
                java.util.List<app.launcher.Event> sessions = new java.util.ArrayList<>();
                try (android.database.Cursor cursor = query("SELECT package_name, start_time, duration FROM Activity"
                        + " WHERE start_time BETWEEN ? AND ? ORDER BY start_time", new Object[] {startTime, endTime})) {
                    while (cursor.moveToNext()) sessions.add(new app.launcher.Event(cursor.getString(0), cursor.getLong(1), cursor.getLong(2)));
                }
                return sessions;
            }
        };
    }
    /** The launches, as the launch history (History) holds them: the item, how and when it was launched. */
    @Override
    public PlaytimeDao playtimeDao() {
        return new PlaytimeDao() {
            @Override
            public java.util.List<app.launcher.LaunchEntity> getBetween(long startTime, long endTime) {
                java.util.List<app.launcher.LaunchEntity> launches = new java.util.ArrayList<>();
                try (android.database.Cursor cursor = query("SELECT item_id, item_type, type, flags, start_time FROM History"
                        + " WHERE start_time BETWEEN ? AND ? ORDER BY start_time", new Object[] {startTime, endTime})) {
                    while (cursor.moveToNext()) {
                        launches.add(new app.launcher.LaunchEntity(new app.launcher.ItemKey(cursor.getInt(0), cursor.getInt(1)),
                                cursor.getInt(2), cursor.getInt(3), null, cursor.getLong(4)));
                    }
                }
                return launches;
            }

            @Override
            public void deleteBefore(long time) {
                getOpenHelper().getWritableDatabase().execSQL("DELETE FROM History WHERE start_time < ?", new Object[] {time});
            }
        };
    }
    @Override
    public synchronized ItemPolicy screenshotDao() {
        if (feedEntryDao == null) feedEntryDao = new FeedEntryDao();
        return feedEntryDao;
    }

    /**
     * The FeedEntity rows: one item (its id and type) at an index of a feed, with when it was stored;
     * column id holds the feed's type and column type its kind, as SaveFeedTask writes them. The
     * tree's stored feeds carry no time stamp (0): they are no events, so the report's prune leaves them.
     */
    private final class FeedEntryDao extends ItemPolicy {
        @Override
        public java.util.List<app.launcher.FeedEntity> getBetween(long startTime, long endTime) {
            java.util.List<app.launcher.FeedEntity> entries = new java.util.ArrayList<>();
            try (android.database.Cursor cursor = query("SELECT id, type, item_id, item_type, item_index, time_stamp, flags FROM FeedEntity"
                    + " WHERE time_stamp BETWEEN ? AND ? ORDER BY type, id, item_index", new Object[] {startTime, endTime})) {
                while (cursor.moveToNext()) {
                    entries.add(new app.launcher.FeedEntity(cursor.getInt(0), cursor.getInt(1),
                            new app.launcher.ItemKey(cursor.getInt(2), cursor.getInt(3)), cursor.getInt(4), cursor.getLong(5), cursor.getInt(6)));
                }
            }
            return entries;
        }

        @Override
        public void deleteOlderThan(long time) {
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM FeedEntity WHERE time_stamp > 0 AND time_stamp < ?", new Object[] {time});
        }

        @Override
        public void clear() {
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM FeedEntity");
        }
    }
    @Override public ThemeDao themeDao() { throw none("ThemeDao"); }
    /** The survey answers (Survey): the question asked, the answer and when it was given. */
    @Override
    public CheatDao cheatDao() {
        return new CheatDao() {
            @Override
            public java.util.List<app.launcher.SurveyResultEntity> getBetween(long startTime, long endTime) {
                java.util.List<app.launcher.SurveyResultEntity> answers = new java.util.ArrayList<>();
                try (android.database.Cursor cursor = query("SELECT question_type, question_reference, answer, timestamp FROM Survey"
                        + " WHERE timestamp BETWEEN ? AND ? ORDER BY timestamp", new Object[] {startTime, endTime})) {
                    while (cursor.moveToNext()) {
                        answers.add(new app.launcher.SurveyResultEntity(String.valueOf(cursor.getInt(0)), cursor.getString(1),
                                cursor.getInt(2), null, 0, cursor.getLong(3)));
                    }
                }
                return answers;
            }

            @Override
            public void deleteBefore(long time) {
                getOpenHelper().getWritableDatabase().execSQL("DELETE FROM Survey WHERE timestamp < ?", new Object[] {time});
            }
        };
    }
    @Override public ModDao modDao() { throw none("ModDao"); }
    @Override public BackupDao backupDao() { throw none("BackupDao"); }
    /** The home widgets (Widget): each placed widget's id with the widget host, provider, size and alignment. */
    @Override
    public WidgetDao widgetDao() {
        return new WidgetDao() {
            private static final String COLUMNS = "id, app_widget_id, package_name, class_name, user, label, normalized_label, flags, alignment_mode, resize_percent, default_height_dp";

            @Override
            public java.util.List<app.launcher.WidgetSpec> loadAll() {
                java.util.List<app.launcher.WidgetSpec> specs = new java.util.ArrayList<>();
                try (android.database.Cursor cursor = query("SELECT " + COLUMNS + " FROM Widget ORDER BY id", new Object[0])) {
                    while (cursor.moveToNext()) {
                        specs.add(new app.launcher.WidgetSpec(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3),
                                cursor.getLong(4), cursor.getString(5), cursor.getString(6), cursor.getInt(7), cursor.getInt(8), cursor.getInt(9), cursor.getInt(10)));
                    }
                }
                return specs;
            }

            @Override
            public long insert(app.launcher.WidgetSpec spec) {
                return getOpenHelper().getWritableDatabase().insert("Widget", android.database.sqlite.SQLiteDatabase.CONFLICT_ABORT, values(spec));
            }

            @Override
            public void update(app.launcher.WidgetSpec spec) {
                getOpenHelper().getWritableDatabase().update("Widget", android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, values(spec), "id = ?", new Object[] {spec.id});
            }

            @Override
            public void delete(app.launcher.WidgetSpec spec) {
                getOpenHelper().getWritableDatabase().delete("Widget", "id = ?", new Object[] {spec.id});
            }

            private android.content.ContentValues values(app.launcher.WidgetSpec spec) {
                android.content.ContentValues values = new android.content.ContentValues();
                values.put("app_widget_id", spec.appWidgetId);
                values.put("package_name", spec.packageName);
                values.put("class_name", spec.className);
                values.put("user", spec.user);
                values.put("label", spec.label);
                values.put("normalized_label", spec.normalizedLabel);
                values.put("flags", spec.flags);
                values.put("alignment_mode", spec.alignmentMode);
                values.put("resize_percent", spec.resizePercent);
                values.put("default_height_dp", spec.defaultHeightDp);
                return values;
            }
        };
    }
    /** The foreground activity spans (Activity): of which kind, which activity, from when and for how long. */
    @Override
    public ActivityDao activityDao() {
        return new ActivityDao() {
            @Override
            public java.util.List<app.launcher.ActivityEntity> getBetween(long startTime, long endTime) {
                java.util.List<app.launcher.ActivityEntity> spans = new java.util.ArrayList<>();
                try (android.database.Cursor cursor = query("SELECT type, package_name, class_name, start_time, duration FROM Activity"
                        + " WHERE start_time BETWEEN ? AND ? ORDER BY start_time", new Object[] {startTime, endTime})) {
                    while (cursor.moveToNext()) {
                        spans.add(new app.launcher.ActivityEntity(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                                cursor.getLong(3), cursor.getLong(3) + cursor.getLong(4)));
                    }
                }
                return spans;
            }
        };
    }
    @Override
    public HistoryStore historyStore() {
        return new HistoryStore() {
            @Override
            public void insert(app.launcher.UsageStats stats) {
                getOpenHelper().getWritableDatabase().execSQL("INSERT INTO History (start_time, time_zone_offset, type, item_id, item_type, flags) VALUES (?, ?, ?, ?, ?, ?)",
                        new Object[] {stats.getStartTime(), stats.getTimeZoneOffset(), stats.getType(), stats.getKey().getId(), stats.getKey().getKind(), stats.getFlags()});
            }

            @Override
            public java.util.List<app.launcher.UsageStats> getSpans(long startTime, long endTime) {
                java.util.List<app.launcher.UsageStats> spans = new java.util.ArrayList<>();
                try (android.database.Cursor cursor = query("SELECT start_time, time_zone_offset, type, item_id, item_type, flags FROM History"
                        + " WHERE start_time BETWEEN ? AND ? ORDER BY start_time", new Object[] {startTime, endTime})) {
                    while (cursor.moveToNext()) {
                        spans.add(new app.launcher.UsageStats(cursor.getLong(0), cursor.getInt(1), cursor.getInt(2),
                                new app.launcher.ItemKey(cursor.getInt(3), cursor.getInt(4)), cursor.getInt(5)));
                    }
                }
                return spans;
            }
        };
    }
    @Override
    public RecordDao mutate() {
        return new RecordDao() {
            @Override
            public long add(app.launcher.Record record) {
                android.content.ContentValues values = new android.content.ContentValues();
                values.put("profile", record.profile);
                values.put("outcome", record.outcome);
                values.put("started_at", record.startedAt);
                values.put("finished_at", record.finishedAt);
                return getOpenHelper().getWritableDatabase().insert("Record", android.database.sqlite.SQLiteDatabase.CONFLICT_ABORT, values);
            }
        };
    }
    /** The PendingIcon rows: one custom icon per item and rotation, flagged once it is uploaded. */
    @Override
    public dralalio.launcher.icon.PendingIconStore pendingIconStore() {
        return new dralalio.launcher.icon.PendingIconStore() {
            @Override
            public java.util.List<dralalio.launcher.icon.PendingIcon> getPendingIcons() {
                java.util.List<dralalio.launcher.icon.PendingIcon> icons = new java.util.ArrayList<>();
                try (android.database.Cursor cursor = query("SELECT item_id, icon_data, label, rotation FROM PendingIcon WHERE uploaded = 0", new Object[0])) {
                    while (cursor.moveToNext()) {
                        icons.add(new dralalio.launcher.icon.PendingIcon(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
                    }
                }
                return icons;
            }

            @Override
            public void markUploaded(int itemId, int rotation) {
                getOpenHelper().getWritableDatabase().execSQL("UPDATE PendingIcon SET uploaded = 1 WHERE item_id = ? AND rotation = ?", new Object[] {itemId, rotation});
            }

            @Override
            public void insert(dralalio.launcher.icon.PendingIcon icon) {
                android.content.ContentValues values = new android.content.ContentValues();
                values.put("item_id", icon.getItemId());
                values.put("icon_data", icon.getIconData());
                values.put("label", icon.getLabel());
                values.put("rotation", icon.getRotation());
                getOpenHelper().getWritableDatabase().insert("PendingIcon", android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, values);
            }
        };
    }
}
