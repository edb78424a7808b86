package app.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Shown instead of a pro feature that cannot be unlocked on this device (no Google services); its
 * help link (a ClickHandler of kind 6) opens the article about pro without them.
 */
public class LockedView extends FrameLayout {
    public final Context context;

    public LockedView(Context context) {
        this(context, null);
    }

    public LockedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
}
