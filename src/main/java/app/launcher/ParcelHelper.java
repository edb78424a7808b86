package app.launcher;

/** Constants of the parcel layout shared by the binder proxies. */
public final class ParcelHelper {
    /** The int written before a parcelable that is present (0 stands for null). */
    public static final int initMarker = 1;

    private ParcelHelper() {
    }
}
