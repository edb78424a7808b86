/*
 * Groups messages under a label, with a person taken from the first message, and produces an icon
 * for that person. The constructor seeds the message list with that first entry. loadIcon prefers
 * the person's own IconCompat drawable and otherwise builds a fallback icon. toString prints the
 * label, person and messages in a compact form.
 */
package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;
import java.util.List;

public final class ShortcutSpec {
    public static final Companion Companion = new Companion(null);
    public final List<MessageItem> messages;
    public final CharSequence label;
    public final PersonInfo shortcut;

    public static final class Companion {
        public Companion(DefaultConstructorMarker mathUtils) {
        }
    }

    public ShortcutSpec(CharSequence charSequence, MessageItem shortcutEntry) {
        this.label = charSequence;
        // The person comes from the first message only and may be null, which loadIcon handles.
        this.shortcut = shortcutEntry.person;
        // The initial capacity of 6 only presizes the list, which holds one entry after
        // construction.
        ArrayList arrayList = new ArrayList(6);
        arrayList.add(shortcutEntry);
        this.messages = arrayList;
    }

    public final Drawable loadIcon(Context context, int i) {
        Drawable drawable;
        PersonInfo shortcutData = this.shortcut;
        // With no person there is no icon at all, not even a fallback.
        if (shortcutData == null) {
            return null;
        }
        IconCompat iconCompat = shortcutData.icon;
        if (iconCompat == null) {
            drawable = null;
        } else {
            drawable = iconCompat.loadDrawable(context);
        }
        // A null icon, or a drawable that fails to load, falls back to a generated icon for the
        // person, with i passed through and false as the last flag.
        return drawable == null ? FallbackIcons.Companion.create(context, this.shortcut, i, false) : drawable;
    }

    @Override
    public String toString() {
        // Output looks like Mg(k=label, s=person, m=[...]).
        StringBuilder newStringBuilder = TextBuilders.newStringBuilder("Mg(k=");
        newStringBuilder.append((Object) this.label);
        newStringBuilder.append(", s=");
        newStringBuilder.append(this.shortcut);
        newStringBuilder.append(", m=");
        newStringBuilder.append(this.messages);
        newStringBuilder.append(')');
        return newStringBuilder.toString();
    }
}
