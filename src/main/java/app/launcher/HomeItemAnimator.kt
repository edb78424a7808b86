package app.launcher

import android.content.Context
import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Animates the home list's rows with the system's short animation time. Content changes are not
 * cross-faded: rows update in place, so frequent refreshes don't flicker.
 */
class HomeItemAnimator(context: Context) : DefaultItemAnimator() {
    init {
        val duration = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        addDuration = duration
        removeDuration = duration
        moveDuration = duration
        changeDuration = duration
        supportsChangeAnimations = false
    }
}
