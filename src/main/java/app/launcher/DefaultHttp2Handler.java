package app.launcher;

import java.util.List;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;

/**
 * The default handler for pushed streams: it refuses every push, cancelling the stream, and skips
 * any data that still arrives for it.
 */
public final class DefaultHttp2Handler implements Http2Handler {
    @Override
    public void onRstStream(int streamId, ErrorCode errorCode) {
    }

    @Override
    public boolean onHeaders(int streamId, List<Header> headers, boolean endStream) {
        return true;
    }

    @Override
    public boolean onData(int streamId, Text text, int length, boolean endStream) {
        try {
            text.skip(length);
        } catch (java.io.EOFException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    @Override
    public boolean onPushRequest(int streamId, List<Header> requestHeaders) {
        return true;
    }
}
