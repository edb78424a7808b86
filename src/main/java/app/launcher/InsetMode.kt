package app.launcher

import android.view.View
import androidx.core.view.WindowInsetsCompat

/** Which window insets a view takes as padding, on top of the padding it was laid out with. */
enum class InsetMode {
    /** A full screen: the system bars on every side. */
    SCREEN,
}

/** Pads the view by the insets the mode names, again each time the window insets change. */
fun applyPaddingInsets(view: View, mode: InsetMode) {
    ViewUtilsKt.applyPaddingInsets(view) { target, insets, padding, _ ->
        val bars = when (mode) {
            InsetMode.SCREEN -> insets.getInsets(WindowInsetsCompat.Type.systemBars())
        }
        target.setPadding(
            padding.left + bars.left,
            padding.top + bars.top,
            padding.right + bars.right,
            padding.bottom + bars.bottom,
        )
    }
}
