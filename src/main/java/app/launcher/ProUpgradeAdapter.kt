package app.launcher

import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The list on the locked Pro screen: an optional offer row with a countdown, benefit texts, section
 * headers and link buttons. Items keep the order they were added in.
 */
class ProUpgradeAdapter(
    val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<ProUpgradeAdapter.Holder>() {

    val items: MutableList<Item> = ArrayList()

    init {
        setHasStableIds(true)
    }

    sealed class Item(val id: Int, val layout: Int)

    /**
     * An offer row; [expiresIn] is the time left in milliseconds when the item was made.
     */
    class IconItem(id: Int, val title: CharSequence, val icon: Drawable?, val expiresIn: Long) :
        Item(id, R.layout.purchase_pro_item_icon) {
        val expiresAt = System.currentTimeMillis() + expiresIn
    }

    /** A text row; [align] is a View text-alignment constant. */
    class TextItem(id: Int, val text: CharSequence, val align: Int) :
        Item(id, R.layout.purchase_pro_item_text)

    class HeaderItem(id: Int, val text: CharSequence) :
        Item(id, R.layout.purchase_pro_item_header)

    class ButtonItem(id: Int, val text: CharSequence, val action: () -> Unit) :
        Item(id, R.layout.purchase_pro_item_button)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /** Ticks the countdown of an offer row while it is bound. */
        var countdown: Job? = null
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].id.toLong()

    // The layout doubles as the view type.
    override fun getItemViewType(position: Int): Int = items[position].layout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.countdown?.cancel()
        holder.countdown = null
        val view = holder.itemView
        when (val item = items[position]) {
            is IconItem -> {
                view.findViewById<TextView>(R.id.title)!!.text = item.title
                view.findViewById<ImageView>(R.id.icon)!!.setImageDrawable(item.icon)
                val timeView = view.findViewById<TextView>(R.id.time)!!
                holder.countdown = lifecycleOwner.lifecycleScope.launch {
                    while (true) {
                        val left = (item.expiresAt - System.currentTimeMillis()).coerceAtLeast(0)
                        timeView.text = DateUtils.formatElapsedTime(left / 1000)
                        // The countdown stops at zero.
                        if (left == 0L) break
                        delay(1000 - left % 1000)
                    }
                }
            }
            is TextItem -> (view as TextView).apply {
                text = item.text
                textAlignment = item.align
            }
            is HeaderItem -> (view as TextView).text = item.text
            is ButtonItem -> (view as TextView).apply {
                text = item.text
                setOnClickListener { item.action() }
            }
        }
    }

    override fun onViewRecycled(holder: Holder) {
        holder.countdown?.cancel()
        holder.countdown = null
    }
}
