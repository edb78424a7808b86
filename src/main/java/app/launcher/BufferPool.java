/*
 * Keeps one shared deque of char arrays and a counter, with the largest pooled size fixed once at
 * class load. The size comes from a system property, falling back to a default.
 */
package app.launcher;

import java.util.ArrayDeque;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

public final class BufferPool {
    public static final BufferPool instance = new BufferPool();
    public static final ArrayDeque<char[]> charArrayPool = new ArrayDeque<>();
    public static int poolCounter;
    public static final int maxPoolSize;

    // The pool size can be overridden through a system property; otherwise 1M chars are kept.
    static {
        Object parsed;
        try {
            parsed = StringsKt.toIntOrNull(System.getProperty("kotlinx.serialization.json.pool.size"));
        } catch (Throwable e) {
            parsed = ResultKt.createFailure(e);
        }

        // A throw while reading or parsing the property becomes a failure result. A failure and a
        // null parse both map to null, so either case uses 0x100000 (1,048,576).
        Integer size = (Integer) (parsed instanceof Result.Failure ? null : parsed);
        maxPoolSize = size == null ? 0x100000 : size.intValue();
    }
}
