package app.launcher;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Options for reading JSON by key name.
 */
public final class JsonOptions {
    private JsonOptions() {
    }

    /**
     * Key names in a fixed order; a key is looked up by its position in the set.
     */
    public static final class KeySet {
        public final List<String> names;

        private KeySet(String[] names) {
            this.names = Collections.unmodifiableList(Arrays.asList(names.clone()));
        }

        public static KeySet of(String... names) {
            return new KeySet(names);
        }

        // The position of the key, or -1 when the set does not hold it.
        public int indexOf(String name) {
            return names.indexOf(name);
        }
    }
}
