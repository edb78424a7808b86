package app.launcher

/**
 * One row of the icon pack picker: an installed pack, or a built-in entry whose package name is a
 * key wrapped in tildes ("~none~", "~more~", "~divider~", ...). Equal entries collapse in the
 * picker's set, so a pack answering several launcher actions is listed once.
 */
data class AppEntry(
    @JvmField val packageName: String,
    @JvmField val label: String,
    @JvmField val version: Long = 0L,
    @JvmField val selectable: Boolean = false
) {
    /** The built-in dots pack opens its options sheet (what it looks like, apply) before it is applied. */
    @JvmField
    val hasOptions: Boolean = packageName == "~dots~"
}
