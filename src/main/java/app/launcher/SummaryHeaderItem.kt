package app.launcher

/** What a summary header stands over: [kind] of header and the first [notification] under it. */
data class ExpandedHeaderTag(val kind: Int, val notification: NotificationRow)

/** The header of one app's batched notifications: its label and, when it has one, their count. */
class SummaryHeaderItem(host: ActionScope, val text: CharSequence, val tag: ExpandedHeaderTag) :
    HomeItem(host, 33, 0L, 4) {

    override fun bindItem(holder: TileViewHolder) {
        (holder as TextTileViewHolder).text.text = text
    }

    override fun isSameContent(other: HomeItem): Boolean =
        other is SummaryHeaderItem && other.text.toString() == text.toString()
}
