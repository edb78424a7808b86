package app.launcher;

/**
 * Channel-style queue; offer returns a state token rather than a boolean.
 */
public interface MessageQueue<E> {
    void send(E e);

    StateToken offer(E e, ChannelApi.Operation operation);

    Object receive();
}
