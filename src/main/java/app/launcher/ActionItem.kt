package app.launcher

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources

/**
 * A row of a selection list that runs an action instead of selecting an entry ("add shortcut",
 * "create folder"…): its title and icon come from resources, it sits in [category], and a click
 * hands the holder, the clicked view and this row to [clickListener]. [flags] is the mask of
 * [HomeItem]'s constructor; with bit 4 set (the default) the row gets a fresh id.
 */
class ActionItem(
    ly: ActionScope,
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    val clickListener: (TileViewHolder, View, HomeItem, Bundle?) -> Unit,
    val category: SortCategory,
    flags: Int = 4,
) : HomeItem(ly, 19, 0L, flags) {

    val title: String = context.getString(titleRes)

    override fun getDefaultSpacing(): SortCategory = category

    override fun bindItem(tileViewHolder: TileViewHolder) {
        require(tileViewHolder is IconViewHolder)
        tileViewHolder.headerTextView.text = title
        tileViewHolder.setDrawable(AppCompatResources.getDrawable(context, iconRes))
    }

    override fun onTap(holder: TileViewHolder, view: View) {
        clickListener(holder, view, this, null)
    }
}
