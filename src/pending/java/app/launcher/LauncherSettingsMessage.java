/*
 * Protobuf-style launcher settings message holding a title, optional settings details, a repeated
 * list of ItemMessage, a position and four boolean flags. The presence of optional fields is
 * tracked as bits in presenceBits; setTitle sets a bit and the has methods test them. The item
 * list starts as the shared empty list and becomes a mutable copy the first time setItem writes to
 * it. The default instance is registered when the class loads, and dynamicMethod hands the runtime
 * new instances, builders, schema info or that default instance according to a method index.
 */
package app.launcher;

import java.util.List;
import java.util.Objects;

public final class LauncherSettingsMessage extends ProtoMessageBase<LauncherSettingsMessage, LauncherSettingsBuilder> implements MessageOrBuilder {
    private static final LauncherSettingsMessage DEFAULT_INSTANCE = new LauncherSettingsMessage();
    /**
     * The bits in use are 1 for hasId, 2 set by setTitle, 8 for hasLabel and 64 for hasSettings.
     */
    private int presenceBits;
    private String title_ = "";
    private SettingsDetails settings_;
    /**
     * Every new message shares the EMPTY list until it is written, which is why setItem copies the
     * list before changing it.
     */
    private ProtoList<ItemMessage> items_ = (ProtoList<ItemMessage>) (ProtoList) EmptyProtoList.EMPTY;
    private int position_;
    private boolean pinned_;
    private boolean active_;
    private boolean locked_;
    private boolean hidden_;

    static {
        ProtoMessageBase.registerDefaultInstance(LauncherSettingsMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Despite its name, this returns a new builder created from the default instance; getDefault
     * returns the instance itself.
     */
    public static LauncherSettingsBuilder getDefaultInstance() {
            LauncherSettingsBuilder body = (LauncherSettingsBuilder) DEFAULT_INSTANCE.createBuilder();
            return body;
    }

    public static void setItem(LauncherSettingsMessage instance, int index, ItemMessage value) {
        // A null item is rejected with NullPointerException before the list is touched.
        Objects.requireNonNull(value);
        ProtoList<ItemMessage> orDefault = instance.items_;
        // Copy-on-write: a list that cannot be modified, such as the shared EMPTY one, is replaced
        // with a mutable copy so that other messages never see the change.
        if (!orDefault.isModifiable()) {
            instance.items_ = ProtoMessageBase.mutableCopy(orDefault);
        }
        instance.items_.set(index, value);
    }

    public final ItemMessage getItem(int index) {
        ItemMessage item = this.items_.get(index);
        return item;
    }

    public final int getItemCount() {
        return this.items_.size();
    }

    // Generated message operations, selected by method index.
    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Indexes map as follows: 1 gives the constant byte 1, 2 gives null, 3 gives schema info,
        // 4 gives a new message, 5 gives a new builder, 6 gives the default instance, and any
        // other index gives null.
        switch (method - 1) {
            case 0: {
                return Byte.valueOf((byte) 1);
            }
            case 1: {
                return null;
            }
            case 2: {
                LauncherSettingsMessage launcherSettingsMessage = DEFAULT_INSTANCE;
                // Schema info is built on the default instance, and ItemMessage is named as the
                // element class of the repeated field.
                return new RawMessageInfo(launcherSettingsMessage, "", new Object[]{"", "", "", "", ItemMessage.class, "", "", "", "", ""});
            }
            case 3: {
                return new LauncherSettingsMessage();
            }
            case 4: {
                return new LauncherSettingsBuilder(null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }

    public final SettingsDetails getSettings() {
        SettingsDetails settings;
        SettingsDetails current = this.settings_;
        // Unset settings read as the default SettingsDetails instead of null; hasSettings tells
        // whether the field was really set.
        if (current == null) {
            settings = SettingsDetails.getDefaultInstance();
        } else {
            settings = current;
        }
        return settings;
    }
    public static void setTitle(LauncherSettingsMessage title_, String value) {
        // The title is marked present before it is stored, and the value is not null-checked here.
        title_.presenceBits |= 2;
        title_.title_ = value;
    }

    public static LauncherSettingsMessage getDefault() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasSettings() {
        return (this.presenceBits & 64) != 0;
    }

    public final String getTitle() {
        return this.title_;
    }

    public final List<ItemMessage> getItemsList() {
        return this.items_;
    }

    public final int getPosition() {
        return this.position_;
    }

    public final boolean isPinned() {
        return this.pinned_;
    }

    public final boolean isLocked() {
        return this.locked_;
    }

    public final boolean hasLabel() {
        return (this.presenceBits & 8) != 0;
    }

    public final boolean isHidden() {
        return this.hidden_;
    }

    public final boolean hasId() {
        return (this.presenceBits & 1) != 0;
    }
}
