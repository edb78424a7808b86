/*
 * Holds the collaborators of an extractor loop and, on an error, submits two SessionTask jobs to
 * the looper executor. Both jobs get the same level count and are numbered 0 and 1. An
 * ErrorCodeException raised while submitting is logged rather than rethrown.
 */
package app.launcher;

import java.util.concurrent.atomic.AtomicBoolean;
import javax.inject.Provider;

public final class ExtractorErrorHandler {

    public static final TaggedLogger LOG = new TaggedLogger("ExtractorLooper");
    public final ExecutorType looper;
    public final Provider<InterceptorsType> eventQueue;
    public final RepositoryType dispatcher;
    public final SinkHandler sink;
    public final LoggerType parser;
    public final AnalyticsType reader;
    public final SessionType writer;
    public final FileSourceHandler fileSource;
    public final AtomicBoolean stopped;

    public ExtractorErrorHandler(ExecutorType looper, Provider<InterceptorsType> eventQueue, RepositoryType dispatcher, SinkHandler sink, LoggerType parser, AnalyticsType reader, SessionType writer, FileSourceHandler fileSource) {
        this.looper = looper;
        this.eventQueue = eventQueue;
        this.dispatcher = dispatcher;
        this.sink = sink;
        this.parser = parser;
        this.reader = reader;
        this.writer = writer;
        this.fileSource = fileSource;
        // stopped starts false for each new handler.
        this.stopped = new AtomicBoolean(false);
    }

    /**
     * error is used only for its message in the log line. An ErrorCodeException is swallowed after
     * logging, while any other exception reaches the caller.
     */
    public final void handleError(int levels, Exception error) {
        try {
            ExecutorType first = this.looper;
            // The tasks are submitted in order 0 then 1. If the first execute throws, the second
            // task is never submitted.
            first.execute(new SessionTask(first, levels, 0));
            ExecutorType second = this.looper;
            second.execute(new SessionTask(second, levels, 1));
        } catch (ErrorCodeException exc) {
            // Logs the message thrown while handling the error, along with the original error's message.
            LOG.log(6, "Error during error handling: %s (original error: %s)", new Object[]{exc.getMessage(), error.getMessage()});
        }

    }
}
