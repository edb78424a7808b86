package app.launcher

import androidx.annotation.StringRes

/*
 * The Kotlin side of DialogBuilder.Builder's helpers: inside a builder block the message and
 * buttons are set with named arguments and the defaults the Java helpers spell out as masks.
 */

/** Sets the message from [resId]; [showToggle] also shows the toggle under it. */
fun DialogBuilder.Builder.setMessageChecked(@StringRes resId: Int, showToggle: Boolean = false) {
    DialogBuilder.Builder.setMessageChecked(this, resId, showToggle, 0)
}

/**
 * Sets the primary button: its text from [titleRes], optional subtitle and tertiary texts (0 for
 * none), whether the dialog stays cancelable, and what a click runs (null only closes).
 */
fun DialogBuilder.Builder.setMessageAndButtons(
    @StringRes titleRes: Int,
    @StringRes subtitleRes: Int = 0,
    @StringRes tertiaryRes: Int = 0,
    cancelable: Boolean = false,
    primaryAction: Function2<*, *, *>? = null,
) {
    DialogBuilder.Builder.setMessageAndButtons(this, titleRes, subtitleRes, tertiaryRes, cancelable, primaryAction, 0)
}
