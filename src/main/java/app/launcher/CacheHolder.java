package app.launcher;

import javax.inject.Provider;

/**
 * A provider that stands in for one that can only be built later (dependency cycles in the
 * component): it is handed out empty, and the real provider is set into {@link #cache} once, after
 * which every {@link #get()} is answered by it.
 */
public final class CacheHolder<T> implements Provider<T> {
    public Provider<T> cache;

    @Override
    public T get() {
        Provider<T> delegate = cache;
        if (delegate == null) {
            throw new IllegalStateException();
        }
        return delegate.get();
    }
}
