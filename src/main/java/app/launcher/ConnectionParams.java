package app.launcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The values kept for one owning component, by name; the owner is kept to reach its services. */
public final class ConnectionParams {
    public final Object component;
    public final Map<String, Object> cache = new ConcurrentHashMap<>();

    public ConnectionParams(Object component) {
        this.component = component;
    }
}
