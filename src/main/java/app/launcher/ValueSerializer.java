package app.launcher;

/**
 * The value serializers; their shared writers are reached through Companion.
 */
public final class ValueSerializer {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** Writes booleans. */
        public final ValueWriter booleanWriter() {
            return BooleanWriter.INSTANCE;
        }
    }
}
