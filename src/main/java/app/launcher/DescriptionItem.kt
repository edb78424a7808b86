package app.launcher

import androidx.annotation.StringRes

/** A page's row of text that says what the page is for: its title, then its summary. */
class DescriptionItem(scope: ActionScope, @StringRes val titleRes: Int, @StringRes val summaryRes: Int) :
    HomeItem(scope, 31, 0L, 4) {
    val text: String = context.getString(titleRes) + "\n" + context.getString(summaryRes)

    override fun bindItem(holder: TileViewHolder) {
        require(holder is TextTileViewHolder)
        holder.text.text = text
    }
}
