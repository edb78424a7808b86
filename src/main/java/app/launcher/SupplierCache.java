package app.launcher;

/**
 * Wraps a source so that it is asked once: the first value is kept and handed to every later
 * caller.
 */
public final class SupplierCache {
    private SupplierCache() {
    }

    public static <T> ValueSource<T> memoize(ValueSource<T> source) {
        if (source instanceof Memoizing) {
            return source;
        }
        return new Memoizing<>(source);
    }

    private static final class Memoizing<T> implements ValueSource<T> {
        private volatile ValueSource<T> source;
        private volatile boolean initialized;
        private T value;

        Memoizing(ValueSource<T> source) {
            this.source = source;
        }

        @Override
        public T get() {
            if (!this.initialized) {
                synchronized (this) {
                    if (!this.initialized) {
                        T computed = this.source.get();
                        this.value = computed;
                        this.initialized = true;
                        // The source is let go once its value is kept.
                        this.source = null;
                        return computed;
                    }
                }
            }
            return this.value;
        }
    }
}
