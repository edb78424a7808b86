package app.launcher;

import java.io.Closeable;

/** Binds values to the 1-based parameters of a compiled SQL program. */
public interface ProgramBinder extends Closeable {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);

    @Override
    void close();
}
