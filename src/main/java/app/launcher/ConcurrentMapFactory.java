/*
 * Factory whose get() builds a new, empty ConcurrentHashMap on each call; the constructor ignores
 * its Config argument.
 */
package app.launcher;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentMapFactory implements Factory<Object> {
    public ConcurrentMapFactory(Config config) {
    }

    @Override
    public Object get() {
        return new ConcurrentHashMap<>();
    }
}
