package app.launcher

import android.view.View

/**
 * Follows the attach state of a widget tile: its widget is bound while the tile is attached, and a
 * detached tile counts as unbound, so the widget host may hand the widget's view to another tile.
 * A tile is attached before it is laid out, when its width is still zero and the widget's size is
 * left unset; the first layout that gives it a width sets it.
 */
class WidgetViewHolderCallback(private val holder: WidgetViewHolder) : View.OnAttachStateChangeListener,
    View.OnLayoutChangeListener {

    init {
        holder.itemView.addOnAttachStateChangeListener(this)
        holder.itemView.addOnLayoutChangeListener(this)
    }

    override fun onViewAttachedToWindow(v: View) {
        holder.isBound = true
        holder.itemInfo?.let { holder.bindItem(it) }
    }

    override fun onViewDetachedFromWindow(v: View) {
        holder.isBound = false
    }

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val item = holder.itemInfo ?: return
        val hostView = holder.hostView ?: return
        // Posted, as a size change asks for another layout pass.
        if (holder.isBound && right - left > 0 && oldRight - oldLeft != right - left) {
            v.post { item.applyWidgetSize(v, hostView, false) }
        }
    }
}
