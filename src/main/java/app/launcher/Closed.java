package app.launcher;

/**
 * Marks a closed channel and holds why it was closed; a null cause means it was closed normally.
 */
public final class Closed<E> {
    public final Throwable closeCause;

    public Closed(Throwable closeCause) {
        this.closeCause = closeCause;
    }

    /** The cause to throw to a sender: the close cause, or a ClosedSendChannelException. */
    public Throwable getSendException() {
        return closeCause != null ? closeCause : new kotlinx.coroutines.channels.ClosedSendChannelException("Channel was closed");
    }

    /** The cause to throw to a receiver: the close cause, or a ClosedReceiveChannelException. */
    public Throwable getReceiveException() {
        return closeCause != null ? closeCause : new kotlinx.coroutines.channels.ClosedReceiveChannelException("Channel was closed");
    }
}
