package app.launcher

import de.Maxr1998.modernpreferences.views.ModernSeekBar

/** Marks the given position as the seek bar's default. */
fun ModernSeekBar.setDefault(position: Int) {
    default = position
}
