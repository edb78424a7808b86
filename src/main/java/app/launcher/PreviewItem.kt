package app.launcher

import android.graphics.drawable.Drawable
import android.view.View

/**
 * The launcher's own app as the look settings preview shows it: the entry, the icon loaded for the
 * current icon pack and shape (the entry's own icon until that arrives), and whether labels are
 * hidden as they are on the desktop.
 */
class PreviewItem(
    val component: ItemComponent,
    val entry: AppEntry2,
    val icon: Drawable?,
) {
    private var hideLabels = false

    fun setHideLabels(hide: Boolean) {
        hideLabels = hide
    }

    fun bind(holder: IconViewHolder) {
        if (icon != null) holder.setDrawable(icon) else holder.bind(entry)
        holder.headerTextView.text = entry.title
        // A hidden label keeps its space so the icon sits where it does on the desktop.
        holder.headerTextView.visibility = if (hideLabels) View.INVISIBLE else View.VISIBLE
    }
}
