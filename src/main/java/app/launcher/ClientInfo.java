/*
 * Value holder pairing a client type with Android script info, giving equality, hashing and a
 * readable string form over just those two final fields.
 */
package app.launcher;

public final class ClientInfo extends ClientIdentity {
    public final ClientIdentity.ClientType clientType;
    public final ScriptInfo androidClientInfo;

    /**
     * The marker argument is ignored; only the type and script info are stored.
     */
    public ClientInfo(ClientIdentity.ClientType clientType, ScriptInfo androidClientInfo, Marker marker) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        else if (obj instanceof ClientIdentity) {
            final ClientIdentity other = (ClientIdentity) obj;
            // Equal when both values match the other identity's getters, with two nulls counting
            // as a match; the other object only has to be a ClientIdentity, not a ClientInfo.
            return (clientType == null ? other.getClientType() == null : clientType.equals(other.getClientType()))
                    && (androidClientInfo == null ? other.getAndroidClientInfo() == null : androidClientInfo.equals(other.getAndroidClientInfo()));

        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the two field hashes by multiplying by 1000003 and xoring each in, using 0 for
        // null, so equal field pairs always give equal hashes.
        int h = 1;
        h *= 1000003;
        h ^= (clientType == null) ? 0 : clientType.hashCode();
        h *= 1000003;
        h ^= (androidClientInfo == null) ? 0 : androidClientInfo.hashCode();
        return h;
    }

    @Override
    public ClientIdentity.ClientType getClientType() {
        return clientType;
    }

    @Override
    public ScriptInfo getAndroidClientInfo() {
        return androidClientInfo;
    }

    @Override
    public String toString() {
        return "ClientInfo{"
                + "clientType=" + clientType + ", "
                + "androidClientInfo=" + androidClientInfo
                + "}";
    }
}
