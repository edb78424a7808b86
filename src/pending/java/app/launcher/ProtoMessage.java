package app.launcher;

/**
 * An abstract generic message base whose MessageType parameter is bound to its own subclass, and
 * which holds a set of unknown fields.
 */
public abstract class ProtoMessage<MessageType extends ProtoMessage<MessageType, BuilderType>,
        BuilderType>

        extends ProtoMessageBase<MessageType, BuilderType>

        implements MessageOrBuilder {
    public UnknownFieldSet unknownFields;

    // Always ends in a NullPointerException.
    public ProtoMessage() {
        int defaultCount = UnknownFieldSet.defaultCount;
        throw null;
    }
}
