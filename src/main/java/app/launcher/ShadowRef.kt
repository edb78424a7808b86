package app.launcher

/**
 * An icon choice drawn through the options of the icon pack or shape named [packageName]; that
 * name is also the text saved with the choice.
 */
class ShadowRef(val packageName: String) : LoadOptions(null) {
    override fun getText(): String = packageName
}
