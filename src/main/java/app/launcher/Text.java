/*
 * Declares reads from a buffered byte source that is also an okio Source and an NIO readable
 * channel; fixed-size and typed reads declare EOFException for input that ends too early, while
 * exhausted and request answer with a boolean instead.
 */
package app.launcher;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.Source;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface Text extends Source, ReadableByteChannel {
    Buffer buffer();

    boolean exhausted();

    long readAll(ByteString bytes);

    byte readByte() throws EOFException;

    byte[] readByteArray(long j) throws EOFException;

    ByteString readByteString(long j) throws EOFException;

    int readInt() throws EOFException;

    long readLong() throws EOFException;

    short readShort() throws EOFException;

    String readString(Charset charset);

    String readUtf8(long j) throws EOFException;

    String readUtf8Line() throws EOFException;

    void require(long j) throws EOFException;

    boolean request(long j);

    int select(Options options);

    void skip(long j) throws EOFException;

    Buffer getBuffer();
}
