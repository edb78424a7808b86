/*
 * Declares per-stream callbacks, keyed by stream id, for resets, headers, data and push requests,
 * plus a shared DEFAULT instance.
 */
package app.launcher;

import java.util.List;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;

/**
 * A handler for frames received on a HTTP/2 stream.
 */
public interface Http2Handler {
    Http2Handler DEFAULT = new DefaultHttp2Handler();

    void onRstStream(int streamId, ErrorCode errorCode);

    boolean onHeaders(int streamId, List<Header> headers, boolean endStream);

    boolean onData(int streamId, Text text, int length, boolean endStream);

    boolean onPushRequest(int streamId, List<Header> requestHeaders);
}
