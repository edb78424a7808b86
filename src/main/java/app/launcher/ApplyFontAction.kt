package app.launcher

/**
 * Confirm of the font dialog: applies the picked font when it differs from [currentItem], the one
 * in use when the dialog opened. A font file becomes the uploaded font; any other choice sets the
 * font type.
 */
class ApplyFontAction(private val fontManager: FontManager, private val currentItem: FontItem) : (Collection<Any?>) -> Unit {
    override fun invoke(selected: Collection<Any?>) {
        when (val choice = selected.firstOrNull()) {
            is FileFontItem -> fontManager.selectCustomFont(choice.file)
            is FontItem -> if (choice != currentItem) fontManager.setFontType(choice.fontId)
            else -> {}
        }
    }
}
