package app.launcher;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The container's open scopes by id, and the scope types its modules declare. */
public final class Dispatchers2 {
    public final ServiceScope owner;
    public final Map<String, ScopeHandle> scopes = new HashMap<>();
    public final Set<Object> types = new HashSet<>();

    public Dispatchers2(ServiceScope owner) {
        this.owner = owner;
    }
}
