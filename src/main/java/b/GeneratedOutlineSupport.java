package b;

/** The string builders the compiler's outlined concatenations start from. */
public final class GeneratedOutlineSupport {
    private GeneratedOutlineSupport() {
    }

    /** A new builder holding {@code prefix}, to append the rest to. */
    public static StringBuilder outline0(String prefix) {
        return new StringBuilder(prefix);
    }
}
