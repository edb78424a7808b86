package app.launcher;

/**
 * Which client sends a batch of log events to the transport backend: the client's type and, for
 * an Android client, the details about it.
 */
public abstract class ClientIdentity {

    /** The kind of client, with the number the backend knows it by. */
    public enum ClientType {
        UNKNOWN(0),
        ANDROID_FIREBASE(23);

        private final int value;

        ClientType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public abstract ClientType getClientType();

    public abstract ScriptInfo getAndroidClientInfo();
}
