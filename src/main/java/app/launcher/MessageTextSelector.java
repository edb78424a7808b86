package app.launcher;

import kotlin.jvm.functions.Function1;

/**
 * Gives a message's text, for joining the messages of one sender.
 */
public final class MessageTextSelector implements Function1<MessageItem, CharSequence> {
    public static final MessageTextSelector INSTANCE = new MessageTextSelector();

    private MessageTextSelector() {
    }

    @Override
    public CharSequence invoke(MessageItem message) {
        return message.text;
    }
}
