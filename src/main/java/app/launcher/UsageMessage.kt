package app.launcher

/**
 * The weekly usage dialog's message: how many times apps were opened in the last seven days.
 */
class UsageMessage(val count: Int) : CharSequence {
    private val text: String = "Apps were opened " + count + " times in the last 7 days."

    override val length: Int
        get() = text.length

    override fun get(index: Int): Char = text[index]

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence = text.subSequence(startIndex, endIndex)

    override fun toString(): String = text
}
