/*
 * Supplies the shortcut cache for SesameIntegration: each invoke returns a new LRU cache holding
 * 64 entries.
 */
package app.launcher;

import android.util.LruCache;

public final class ShortcutCacheHolder extends AbstractLambda implements LazyInitializer {
    public static final ShortcutCacheHolder INSTANCE = new ShortcutCacheHolder();

    public ShortcutCacheHolder() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LruCache<>(64);
    }
}
