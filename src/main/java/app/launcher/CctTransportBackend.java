package app.launcher;

import java.net.URL;

/**
 * Posts encoded event batches to the log server and reports its answer: the status code, where a
 * redirect points, and how long to wait before the next upload.
 */
public final class CctTransportBackend {
    public final WriterContract encoder;

    /** Read timeout for each upload, in milliseconds. */
    public final int readTimeout;

    public CctTransportBackend(WriterContract encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }

    /** Sends one request and returns the server's response; redirects are not followed. */
    public Response send(Request request) {
        return (Response) new TaskDispatcher(this).send(request);
    }

    /** One upload: where it goes, the optional API key, and the value the encoder writes. */
    public static final class Request {
        public final URL url;
        public final String apiKey;
        public final Object payload;

        public Request(URL url, String apiKey, Object payload) {
            this.url = url;
            this.apiKey = apiKey;
            this.payload = payload;
        }
    }

    /** The server's answer: status code, redirect target (or null) and wait in milliseconds. */
    public static final class Response {
        public final int code;
        public final URL redirectUrl;
        public final long waitMillis;

        public Response(int code, URL redirectUrl, long waitMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.waitMillis = waitMillis;
        }
    }
}
