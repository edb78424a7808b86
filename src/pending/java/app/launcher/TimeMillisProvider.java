/*
 * A shared static instance whose invoke returns a DAO from the AppDatabase companion instance.
 */
package app.launcher;

public final class TimeMillisProvider implements TimeSupplier {
    public static final TimeSupplier instance = new TimeMillisProvider();

    @Override
    public final Object invoke() {
        PreferenceKey<Long> key = PreferenceKeys.timestampKey;
        return AppDatabase.Companion.getInstance().cheatDao();
    }
}
