package app.launcher;

/** Room DAO of the stored backups; the database hands it out, no caller queries it yet. */
public abstract class BackupDao {
}
