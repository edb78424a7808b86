/*
 * Queue contract with send, an offer that reports its outcome as a Symbol, and receive.
 */
package app.launcher;

import kotlinx.coroutines.internal.Symbol;

public interface MessageQueue<E> {
    void send(E e);

    Symbol offer(E e, ChannelApi.Operation operation);

    Object receive();
}
