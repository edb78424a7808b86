/*
 * Text helpers: one converts a CharSequence to a String, and one appends text wrapped in a
 * ClickSpan.
 */
package app.launcher;

import android.content.Context;
import android.text.SpannableStringBuilder;

public final class SpannableUtils {
    public static final String asString(CharSequence sequence) {
        // A String comes back as the same instance, and a null sequence throws
        // NullPointerException.
        if (sequence instanceof String) {
            return (String) sequence;
        } else {
            return sequence.toString();
        }
    }

    public static void appendSpanned(SpannableStringBuilder builder, Context context, int textId, CharSequence text, android.view.View.OnClickListener onClick, int flags) {
        CharSequence content;
        // Bit 4 picks resource text, and bit 2 then swaps textId for 0. For example, flags 4 loads
        // textId, while flags 0 or 2 append text as given.
        if ((flags & 4) != 0) {
            int id;
            if ((flags & 2) != 0) {
                id = 0;
            } else {
                id = textId;
            }

            content = context.getText(id);
        } else {
            content = text;
        }

        builder.append(content, new ClickSpan(onClick), 0);
    }
}
