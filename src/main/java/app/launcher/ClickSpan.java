package app.launcher;

import android.text.style.ClickableSpan;
import android.view.View;

/** A clickable span that hands each click on its text to a click listener. */
public final class ClickSpan extends ClickableSpan {
    public final View.OnClickListener onClick;

    public ClickSpan(View.OnClickListener onClick) {
        this.onClick = onClick;
    }

    @Override
    public void onClick(View widget) {
        onClick.onClick(widget);
    }
}
