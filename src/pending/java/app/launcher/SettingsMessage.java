/*
 * Holds a settings message with a shared default instance registered in the static block, private
 * fields read through getters, and a bit field recording which fields were set. dynamicMethod
 * returns an object chosen by an operation number.
 */
package app.launcher;

import java.util.Objects;

public final class SettingsMessage extends ProtoMessageBase<SettingsMessage, SettingsMessageBuilder> implements MessageOrBuilder {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int bitField;
    private boolean flag;
    private boolean active;
    /**
     * Starts non-null and setName rejects null, so getName never returns null.
     */
    private String name_ = "";
    private int size_;

    static {
        DEFAULT_INSTANCE = new SettingsMessage();
        registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
    }

    public static void setName(SettingsMessage message, String value) {
        Objects.requireNonNull(value);
        // Bit 1 records that the name was set; hasFlagEight reads a separate bit, 8, which nothing
        // shown here sets.
        message.bitField |= 1;
        message.name_ = value;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Operation numbers start at 1, so i = 1 lands in case 0 and returns 1; numbers outside 1
        // to 6 fall to the default and give null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getFlags() {
        return size_;
    }

    public final boolean isActive() {
        return active;
    }

    public final boolean hasFlagEight() {
        return (bitField & 8) != 0;
    }

    public final boolean isLocked() {
        return flag;
    }

    public final String getName() {
        return name_;
    }
}
