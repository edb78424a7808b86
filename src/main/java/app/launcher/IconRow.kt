package app.launcher

import android.graphics.drawable.Drawable

/** An icon with the text shown beside it. */
data class IconLabel(val icon: Drawable?, val label: CharSequence)

/** A row showing an icon and its label (the default tile, view type 0), e.g. a role on the credits page. */
class IconRow(owner: ActionScope, val content: IconLabel) : HomeItem(owner, 0, 0L, 4) {
    override fun bindItem(tileViewHolder: TileViewHolder) {
        val holder = tileViewHolder as IconViewHolder
        holder.headerTextView.text = content.label
        holder.setDrawable(content.icon)
    }

    override fun isSameContent(other: HomeItem): Boolean =
        super.isSameContent(other) && other is IconRow && other.content == content
}
