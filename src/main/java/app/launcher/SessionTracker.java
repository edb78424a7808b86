package app.launcher;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Tracks the user's sessions on the home screen: the home activity registers itself when it is
 * created, a session starts each time it resumes and ends when it pauses. The id of the running
 * session is its start time, so launches can be tied to the session they happened in.
 */
public final class SessionTracker {
    private WeakReference<Activity> activity = new WeakReference<>(null);

    /** Start time of the running session, or null outside a session. */
    private Long currentSessionId;

    /** Start and end time of the last finished session (end 0 while none finished). */
    private long lastSessionStart;
    private long lastSessionEnd;

    /** Remembers the home activity whose sessions are tracked. */
    public synchronized void register(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /** Starts a session now, unless one is already running. */
    public synchronized void resume() {
        if (currentSessionId == null) {
            currentSessionId = System.currentTimeMillis();
        }
    }

    /** Ends the running session at endTime, or now when endTime is null. */
    public synchronized void pause(Long endTime) {
        if (currentSessionId == null) {
            return;
        }
        lastSessionStart = currentSessionId;
        lastSessionEnd = endTime != null ? endTime : System.currentTimeMillis();
        currentSessionId = null;
    }

    /** The id of the running session, or null outside a session. */
    public synchronized Long getCurrentSessionId() {
        return currentSessionId;
    }

    /** How long the last finished session lasted, in milliseconds (0 when none finished). */
    public synchronized long getLastSessionDuration() {
        return lastSessionEnd == 0L ? 0L : lastSessionEnd - lastSessionStart;
    }

    /** The registered home activity, or null once it is gone. */
    public synchronized Activity getActivity() {
        return activity.get();
    }
}
