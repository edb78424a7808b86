/*
 * Message with two string fields that start empty, built on ProtoMessageBase. The static
 * initializer creates the single default instance and registers it for the class. dispatch answers
 * the base class's numbered requests by returning an initialization byte, message info, a new
 * message, a new builder or that default instance.
 */
package app.launcher;

public final class TextPairMessage extends ProtoMessageBase<TextPairMessage, MessageBuilder> implements MessageOrBuilder {
    private static final TextPairMessage DEFAULT_INSTANCE;
    private int bitField;
    private String firstText = "";
    private String secondText = "";

    static {
        TextPairMessage textPairMessage = new TextPairMessage();
        DEFAULT_INSTANCE = textPairMessage;
        ProtoMessageBase.register(TextPairMessage.class, textPairMessage);
    }

    @Override
    public final Object dispatch(int operationSet, Object arg1, Object arg2) {
        // Codes are shifted down by one: 1 gives byte 1, 3 the message info, 4 a new message, 5 a
        // new builder, 6 the default instance, and any other code null.
        int i = operationSet - 1;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        return i != 5 ? null : DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(0);
                }
                return new TextPairMessage();
            }
            Object[] objArr = {"", "", ""};
            TextPairMessage textPairMessage = DEFAULT_INSTANCE;
            return new RawMessageInfo(textPairMessage, "", objArr);
        }
        return (byte) 1;
    }

    public static TextPairMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getFirstText() {
        return this.firstText;
    }

    public final String getSecondText() {
        return this.secondText;
    }
}
