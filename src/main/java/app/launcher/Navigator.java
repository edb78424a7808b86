package app.launcher;

/** The key under which the injection container holds the launcher's Navigator service. */
public interface Navigator {
}
