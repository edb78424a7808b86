package app.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view listing the pro features; its help link (a ClickHandler of kind 5) opens the article
 * about them in the context of the screen hosting it.
 */
public class ProFeaturesView extends FrameLayout {
    public ProFeaturesView(Context context) {
        super(context);
    }

    public ProFeaturesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The context of the screen the view is shown in, used to open links. */
    public final Context getHostContext() {
        return getContext();
    }
}
