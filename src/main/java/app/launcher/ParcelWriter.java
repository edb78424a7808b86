package app.launcher;

import android.os.Parcel;

/**
 * The field headers of a sectioned parcel, as the Play services parcel writer lays them out: the
 * field id in the low 16 bits and the size in the high 16, or 0xFFFF there and the size in a
 * second int when it does not fit.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(id | 0xFFFF0000);
            parcel.writeInt(size);
            return;
        }
        parcel.writeInt(id | (size << 16));
    }

    public static void writeFieldHeader(Parcel parcel, int id, int size) {
        writeHeader(parcel, id, size);
    }

    /** Opens a section of not yet known size; returns where its content starts. */
    public static int beginSection(Parcel parcel, int id) {
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the size of the section that started at start into its header. */
    public static void finishSection(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
