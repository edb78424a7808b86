package app.launcher

import android.view.View

/**
 * A screen part that fades one view in and then shows another: [animatedView] fades in first,
 * [target] appears once it has.
 */
interface FadeInHolder {
    val animatedView: View
    val target: View
}
