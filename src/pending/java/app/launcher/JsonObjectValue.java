/*
 * JSON object node backed by an insertion-ordered map of member names to values. Equality and hash
 * code both come from that map, so two objects with the same members compare equal, and lookups go
 * through the map's node search.
 */
package app.launcher;

import java.util.Map;
import java.util.Set;

public final class JsonObjectValue extends JsonValue {
    public final InsertionOrderMap<String, JsonValue> members = new InsertionOrderMap<>();

    public Set<Map.Entry<String, JsonValue>> entrySet() {
        return members.entrySet();
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || ((obj instanceof JsonObjectValue) && ((JsonObjectValue) obj).members.equals(members));
    }

    public JsonValue get(String str) {
        InsertionOrderMap.Node node = this.members.findNode(str);
        // A missing key returns null; use has to test whether a member is present.
        return (JsonValue) (node != null ? node.value : null);
    }

    @Override
    public int hashCode() {
        return this.members.hashCode();
    }

    public boolean has(String str) {
        return this.members.findNode(str) != null;
    }
}
