package app.launcher

import androidx.annotation.ColorInt

/** The colour a calendar event is shown in: its calendar's colour, or 0 for the accent colour. */
data class EventColor(@ColorInt val color: Int)
