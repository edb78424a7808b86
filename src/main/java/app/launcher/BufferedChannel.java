/*
 * Combines the send and receive sides of a coroutine channel in one type, and exposes a shared
 * holder for the default buffer size.
 */
package app.launcher;

import kotlinx.coroutines.channels.SendChannel;

import kotlinx.coroutines.channels.ReceiveChannel;

public interface BufferedChannel<E> extends SendChannel<E>, ReceiveChannel<E> {
    final BufferDefaults defaults = BufferDefaults.INSTANCE;

    public static final class BufferDefaults {
        /**
         * Read from the system property when set, else 64, and kept within 1 to 2147483646.
         */
        public static final int DEFAULT_BUFFER_SIZE = (int) kotlinx.coroutines.internal.SystemPropsKt.systemProp(
                "kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646);
        public static final BufferDefaults INSTANCE = new BufferDefaults();
    }
}
