package app.launcher;

/**
 * The DAO that the database hands out through {@code modDao()}. No caller queries it, so it
 * declares no queries.
 */
public abstract class ModDao {
}
