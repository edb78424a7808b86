/*
 * Pastes received content into a TextView's editable text. The first item that coerces to non-null
 * text replaces the current selection, and each later one is added on a new line at the cursor.
 * Content whose source is 2 is handed back untouched; for anything else it returns null, reporting
 * everything consumed.
 */
package app.launcher;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

public final class TextViewContentReceiver implements OnReceiveContentListener {
    @Override
    public ContentInfoCompat onReceiveContent(View view, ContentInfoCompat t) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            StringBuilder sb = new StringBuilder();
            sb.append("onReceive: ").append(t);
        }

        if (t.getSource() != 2) {
            ClipData clip = t.getClip();
            int flags = t.getFlags();
            TextView textView = (TextView) view;
            Editable editable = (Editable) textView.getText();
            Context context = textView.getContext();
            boolean handled = false;

            for (int i = 0; i < clip.getItemCount(); i++) {
                CharSequence text;
                // With flag bit 1 set, spans are stripped by turning any Spanned result into a
                // plain String; otherwise styled text is kept.
                if ((flags & 1) != 0) {
                    text = clip.getItemAt(i).coerceToText(context);
                    if (text instanceof Spanned) {
                        text = text.toString();
                    }
                } else {
                    text = clip.getItemAt(i).coerceToStyledText(context);
                }

                // Items that coerce to null are skipped and do not count as the first insertion.
                if (text != null) {
                    if (!handled) {
                        int selStart = Selection.getSelectionStart(editable);
                        int selEnd = Selection.getSelectionEnd(editable);
                        // Orders and clamps the selection: with none, both ends are -1 and become
                        // 0, so text goes at the start; a backward selection 5..2 becomes 2..5.
                        int start = Math.max(0, Math.min(selStart, selEnd));
                        int end = Math.max(0, Math.max(selStart, selEnd));
                        // With the cursor at the end of the replaced range, it ends up after the
                        // inserted text, so later items follow it.
                        Selection.setSelection(editable, end);
                        editable.replace(start, end, text);
                        handled = true;
                    } else {
                        // Each insertion moves the cursor past itself, so items keep their clip
                        // order, one per line.
                        editable.insert(Selection.getSelectionEnd(editable), "\n");
                        editable.insert(Selection.getSelectionEnd(editable), text);
                    }
                }
            }

            // Null is returned even when every item coerced to null.
            return null;
        } else {
            return t;
        }
    }
}
