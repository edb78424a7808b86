package app.launcher;

/** A stored message: it can hand out a builder for a new message of its own type. */
public interface MessageData {
    Object createBuilder();
}
