package app.launcher;

import android.graphics.Rect;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.functions.Function4;

/**
 * Window insets listener of {@code applyPaddingInsets} (mode 0) and {@code applyMarginInsets}
 * (mode 1). It hands the callback the view, the insets (mode 0: the window insets themselves;
 * mode 1: the original padding and margins grown by the system bar insets), and the padding and
 * margins the view had before any insets applied. The insets pass on unconsumed.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final Function4 onInsetsChanged;
    public final Rect originalPadding;
    public final Rect originalMargin;
    public final int mode;

    public InsetsListener(Function4 onInsetsChanged, Rect originalPadding, Rect originalMargin, int mode) {
        this.onInsetsChanged = onInsetsChanged;
        this.originalPadding = originalPadding;
        this.originalMargin = originalMargin;
        this.mode = mode;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        if (mode == 0) {
            onInsetsChanged.invoke(view, insets, originalPadding, originalMargin);
        } else {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Dimensions dimensions = new Dimensions(
                    originalPadding.left + bars.left, originalPadding.top + bars.top,
                    originalPadding.right + bars.right, originalPadding.bottom + bars.bottom,
                    originalMargin.left + bars.left, originalMargin.top + bars.top,
                    originalMargin.right + bars.right, originalMargin.bottom + bars.bottom);
            onInsetsChanged.invoke(view, dimensions, originalPadding, originalMargin);
        }
        return insets;
    }
}
