/*
 * View holder that adds a content text view to the header text view of IconViewHolder, and whose
 * toString joins both texts.
 */
package app.launcher;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import dralalio.launcher.R;

public class ContentViewHolder extends IconViewHolder {
    public final AppCompatTextView contentTextView;

    public ContentViewHolder(TileAdapter owner, View view, int n, boolean state) {
        super(owner, view, n, state);
        contentTextView = view.findViewById(R.id.content_text_view);
    }

    public ContentViewHolder(TileAdapter owner, View view, int n, boolean state, int flags) {
        // The 8 bit of flags forces the last argument to true: flags 9 passes true even when state
        // is false, while flags 4 passes state unchanged.
        super(owner, view, n, (flags & 8) != 0 ? true : state);
        contentTextView = view.findViewById(R.id.content_text_view);
    }

    @Override
    public String toString() {
        return new StringBuilder("STVh(")
                .append((Object) getHeaderTextView().getText())
                .append('/')
                .append((Object) contentTextView.getText())
                .append(')')
                .toString();
    }
}
