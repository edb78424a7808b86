package app.launcher;

/** One of the process-wide configurations that SharedConfig holds. */
public final class SecondaryConfig {
}
