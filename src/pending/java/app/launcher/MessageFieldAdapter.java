/*
 * Message schema that keeps a message's unknown fields through one handler and its extensions
 * through another. Whether extensions apply is decided once, in the constructor, from the ranking
 * info.
 */
package app.launcher;

public final class MessageFieldAdapter<T> implements MessageSchema<T> {

    public final UnknownFieldsHandler<?, ?> schema;
    public final ExtensionsHandler<?> extensionSchema;
    public final boolean hasExtensions;
    public final RankingInfo fieldInfo;

    public MessageFieldAdapter(UnknownFieldsHandler<?, ?> unknownFieldsHandler,
                    ExtensionsHandler<?> extensionsHandler,
                    RankingInfo rankingInfo) {
        this.schema = unknownFieldsHandler;
        // Computed once here, so every method below branches on the same cached answer.
        this.hasExtensions = extensionsHandler.hasExtensions(rankingInfo);
        this.extensionSchema = extensionsHandler;
        this.fieldInfo = rankingInfo;
    }

    @Override
    public final int hashCodeOf(T t) {
        // The hash comes from the unknown fields alone when there are no extensions.
        int hashCode = this.schema.getFromMessage(t).hashCode();
        if (this.hasExtensions) {
            this.extensionSchema.getExtensions(t);
            throw null;
        }
        return hashCode;
    }

    @Override
    public final void mergeFrom(T t, T t2) {
        UnknownFieldsHandler<?, ?> unknownFieldsHandler = this.schema;
        Class<?> messageClass = SchemaUtils.generatedMessageClass;
        ((UnknownFieldsHandler) unknownFieldsHandler).setToMessage(t, ((UnknownFieldsHandler) unknownFieldsHandler).merge(unknownFieldsHandler.getFromMessage(t), unknownFieldsHandler.getFromMessage(t2)));
        if (this.hasExtensions) {
            this.extensionSchema.getExtensions(t2);
            throw null;
        }
    }

    @Override
    public final int computeSize(T t) {
        UnknownFieldsHandler<?, ?> unknownFieldsHandler = this.schema;
        // Without extensions, the size is exactly the serialized size of the unknown fields.
        int i = 0 + ((UnknownFieldsHandler) unknownFieldsHandler).getSerializedSize(unknownFieldsHandler.getFromMessage(t));
        if (this.hasExtensions) {
            this.extensionSchema.getExtensions(t);
            throw null;
        }
        return i;
    }

    @Override
    public final boolean equalsFor(T t, T t2) {
        // Messages whose unknown fields differ are unequal at once, and extensions are never
        // consulted.
        if (!this.schema.getFromMessage(t).equals(this.schema.getFromMessage(t2))) {
            return false;
        }
        if (!this.hasExtensions) {
            // With no extensions, matching unknown fields alone decide equality.
            return true;
        }
        this.extensionSchema.getExtensions(t);
        this.extensionSchema.getExtensions(t2);
        throw null;
    }

    @Override
    public final void makeImmutable(T t) {
        // Both handlers freeze their part of the message.
        this.schema.makeImmutable(t);
        this.extensionSchema.makeImmutable(t);
    }

    @Override
    public final void mergeFromNotImpl(T t, FieldWriter writer) {
        this.extensionSchema.getExtensions(t);
        throw null;
    }

    @Override
    public final void mergeFromBytes(T t, byte[] data, int offset, int limit, ParseRegisters registers) {
        ProtoMessageBase protoMessageBase = (ProtoMessageBase) t;
        // The shared default instance is swapped for a fresh one before any parsing writes to it,
        // so the default seen by other messages is never changed.
        if (protoMessageBase.unknownFields == UnknownFieldData.DEFAULT) {
            protoMessageBase.unknownFields = UnknownFieldData.newInstance();
        }
        ProtoMessage protoMessage = (ProtoMessage) t;
        throw null;
    }

    @Override
    public final boolean isInitialized(T t) {
        this.extensionSchema.getExtensions(t);
        throw null;
    }

    @Override
    public final T newInstance() {
        // Builds the instance through the ranking info's builder, returning its buildPartial
        // result.
        return (T) ((IdListBase) this.fieldInfo.createBuilder()).buildPartial();
    }
}
