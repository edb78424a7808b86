package app.launcher;

/**
 * Told when the home screen comes to the foreground and when it leaves it; the home activity's
 * lifecycle callbacks call every registered one.
 */
public interface ResumeCallback {
    default void onResume() {
    }

    default void onPause() {
    }
}
