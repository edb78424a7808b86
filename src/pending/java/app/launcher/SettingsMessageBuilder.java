package app.launcher;

/** Builds a {@link SettingsMessage}, starting from its default instance. */
public final class SettingsMessageBuilder extends ProtoMessageBase.Builder<SettingsMessage, SettingsMessageBuilder> {
    /** The argument only marks the generated constructor; it is not used. */
    public SettingsMessageBuilder(Object marker) {
        super(SettingsMessage.getDefaultInstance());
    }
}
