package app.launcher;

/**
 * What a crash session is known by once it has been read back: its id.
 */
public final class SessionData {
    public final String sessionId;

    public SessionData(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
