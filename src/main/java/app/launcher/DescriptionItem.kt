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

    // ---- Appended (NotificationSettingsFragment): the form Java calls ----
    /** Java's form with its defaults: the two trailing arguments (bits 8 and 16 of [mask]) are left to their defaults, none. */
    constructor(scope: ActionScope, @StringRes titleRes: Int, @StringRes summaryRes: Int,
                @Suppress("UNUSED_PARAMETER") icon: Any?, @Suppress("UNUSED_PARAMETER") action: Any?,
                @Suppress("UNUSED_PARAMETER") mask: Int) : this(scope, titleRes, summaryRes)
}
