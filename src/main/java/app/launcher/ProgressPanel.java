package app.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.widget.ContentLoadingProgressBar;

/**
 * A panel with a progress indicator; a click on its button (a ClickHandler of kind 11) shows the
 * indicator while the work it starts runs.
 */
public class ProgressPanel extends FrameLayout {
    public final ContentLoadingProgressBar progressView;

    public ProgressPanel(Context context) {
        this(context, null);
    }

    public ProgressPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.progressView = new ContentLoadingProgressBar(context);
        // Hidden until shown: show() reveals it after the short delay the bar itself applies.
        this.progressView.hide();
        addView(this.progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }
}
