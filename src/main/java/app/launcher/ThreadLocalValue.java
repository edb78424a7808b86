package app.launcher;

/**
 * Each thread gets its own starting value when it first reads it.
 */
public final class ThreadLocalValue extends ThreadLocal {
    // 0 starts each thread with a Boolean flag, any other value with a Long counter
    public final int kind;

    public ThreadLocalValue(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object initialValue() {
        switch (this.kind) {
            case 0:
                return Boolean.FALSE;
            default:
                return 0L;
        }
    }
}
