package app.launcher

/**
 * What a selection screen shows in its header: the title, and the number of columns when the
 * screen fixes one (null leaves the default).
 */
class DialogInfo(
    val title: CharSequence,
    val columnCount: Int? = null
)
