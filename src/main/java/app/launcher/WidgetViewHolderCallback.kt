package app.launcher

import android.view.View

/**
 * Follows the attach state of a widget tile: its widget is bound while the tile is attached, and a
 * detached tile counts as unbound, so the widget host may hand the widget's view to another tile.
 */
class WidgetViewHolderCallback(private val holder: WidgetViewHolder) : View.OnAttachStateChangeListener {

    init {
        holder.itemView.addOnAttachStateChangeListener(this)
    }

    override fun onViewAttachedToWindow(v: View) {
        holder.isBound = true
        holder.itemInfo?.let { holder.bindItem(it) }
    }

    override fun onViewDetachedFromWindow(v: View) {
        holder.isBound = false
    }
}
