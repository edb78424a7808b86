package app.launcher;

/**
 * Flags for writing a parcelable into a request parcel.
 */
public final class ParcelFlags {
    /** No special flags: the object is written whole, not as a return value. */
    public static final int DEFAULT_FLAGS = 0;

    private ParcelFlags() {
    }
}
