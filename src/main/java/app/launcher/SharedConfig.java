/*
 * Holds process-wide static settings: a debug flag and two configurations.
 */
package app.launcher;

public final class SharedConfig {
    public static boolean debugMode;
    public static PrimaryConfig primary;
    public static SecondaryConfig secondary;
}
