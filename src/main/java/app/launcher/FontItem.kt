package app.launcher

/**
 * The key of a font choice in the font dialog: the font type it selects (0 system, 1 uploaded
 * font, 2 default, 3 the launcher's own font).
 */
data class FontItem(val fontId: Int)
