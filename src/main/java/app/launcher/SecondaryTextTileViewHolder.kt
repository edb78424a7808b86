package app.launcher

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dralalio.launcher.R

/**
 * Holder of the icon tiles that carry a secondary text line (the secondary-text tile layout), such
 * as the row that searches more apps: the icon, its label and the divider under it.
 */
class SecondaryTextTileViewHolder(
    adapter: TileAdapter,
    itemView: View,
    mode: Int,
    isAllAppsActivityView: Boolean = true
) : IconViewHolder(adapter, itemView, mode, isAllAppsActivityView) {

    @JvmField
    val iconView: ImageView = itemView.findViewById<ImageView>(R.id.icon_image_view)!!

    @JvmField
    val label: TextView = itemView.findViewById<TextView>(R.id.secondary_text_view)!!

    @JvmField
    val divider: View = itemView.findViewById<View>(R.id.divider)!!
}
