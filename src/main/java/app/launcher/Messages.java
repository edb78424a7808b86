package app.launcher;

import kotlinx.coroutines.internal.Symbol;

/**
 * Tokens a message queue hands back instead of an element.
 */
public final class Messages {
    /** Nothing to receive. */
    public static final Symbol EMPTY = new Symbol("EMPTY");

    private Messages() {
    }
}
