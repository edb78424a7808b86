package app.launcher

/**
 * A text shown in a row or a tool bar: the text, whether the user may edit it, and the number of
 * lines it may take (null for no limit). Equal labels are not shown again.
 */
data class LabelItem(
    @JvmField val text: CharSequence,
    @JvmField val enabled: Boolean = false,
    @JvmField val maxLines: Int? = null,
)
