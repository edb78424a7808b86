package app.launcher;

/**
 * Base of the channel entries waiting in a message queue.
 */
public abstract class AbstractChannel {
}
