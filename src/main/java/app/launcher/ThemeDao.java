package app.launcher;

/** Room DAO of the stored themes; the database hands it out, no caller queries it yet. */
public abstract class ThemeDao {
}
