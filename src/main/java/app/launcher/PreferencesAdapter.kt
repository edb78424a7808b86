package app.launcher

import android.animation.StateListAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R

/**
 * Shows the rows of one settings screen. A click on a row that is a screen of its own is first
 * offered to [beforeScreenChangeListener], which may show it elsewhere; otherwise the adapter shows
 * that screen in place. Any other row handles the click itself, then hands it to its click listener.
 */
class PreferencesAdapter : RecyclerView.Adapter<de.Maxr1998.modernpreferences.PreferencesAdapter.ViewHolder>() {

    /** Decides what happens when a row that is a screen of its own is clicked. */
    fun interface BeforeScreenChangeListener {
        /** True lets the adapter show the screen in place. */
        fun beforeScreenChange(screen: PreferenceScreen): Boolean
    }

    var beforeScreenChangeListener: BeforeScreenChangeListener? = null

    /** Given to each row's view, so rows react to presses. */
    var stateListAnimator: StateListAnimator? = null

    /** The screens opened so far, the root first; the last one is on display. */
    @JvmField
    val screenStack = java.util.Stack<PreferenceScreen>()

    /** Tells the list that the screen on display changed. */
    @JvmField
    val observable = ScreenObservable()

    /** Reports a change of the shown screen to the adapter's observers. */
    inner class ScreenObservable {
        fun notifyChanged() {
            notifyDataSetChanged()
        }
    }

    // The row each view type was last computed for, to build the view of that type.
    private val typeItems = HashMap<Int, PreferenceItem>()

    /** The screen on display: the last one opened, or the root. */
    val currentScreen: PreferenceScreen
        get() = screenStack.last()

    /** Shows the screen as the root, dropping the screens opened before. */
    fun setRootScreen(root: PreferenceScreen) {
        screenStack.clear()
        openScreen(root)
    }

    private fun openScreen(screen: PreferenceScreen) {
        screenStack.add(screen)
        // Its rows rebind through the screen's adapter when their state changes.
        screen.adapter = this
        notifyDataSetChanged()
    }

    /** Goes back to the screen that opened the current one; false at the root. */
    fun goBack(): Boolean {
        if (screenStack.size <= 1) return false
        screenStack.removeAt(screenStack.size - 1)
        notifyDataSetChanged()
        return true
    }

    private fun visibleItems(): List<PreferenceItem> = currentScreen.preferences.filter { it.visible }

    override fun getItemCount(): Int = if (screenStack.isEmpty()) 0 else visibleItems().size

    override fun getItemViewType(position: Int): Int {
        val item = visibleItems()[position]
        val layout = if (item.layoutResource != 0) item.layoutResource else R.layout.map_preference
        // The widget layout is part of the view type, so a recycled row already holds its widget.
        val type = layout * 31 + item.widgetLayout
        typeItems[type] = item
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): de.Maxr1998.modernpreferences.PreferencesAdapter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val item = typeItems.getValue(viewType)
        val layout = if (item.layoutResource != 0) item.layoutResource else R.layout.map_preference
        val view = inflater.inflate(layout, parent, false)
        if (item.widgetLayout != 0) {
            view.findViewById<ViewGroup>(R.id.map_widget_frame)?.let { frame ->
                inflater.inflate(item.widgetLayout, frame)
            }
        }
        stateListAnimator?.let { view.stateListAnimator = it.clone() }
        return de.Maxr1998.modernpreferences.PreferencesAdapter.ViewHolder(view)
    }

    override fun onBindViewHolder(holder: de.Maxr1998.modernpreferences.PreferencesAdapter.ViewHolder, position: Int) {
        val item = visibleItems()[position]
        item.bindView(holder)
        holder.itemView.setOnClickListener {
            if (!item.enabled) return@setOnClickListener
            if (item is PreferenceScreen) {
                val listener = beforeScreenChangeListener
                if (listener == null || listener.beforeScreenChange(item)) {
                    openScreen(item)
                }
                return@setOnClickListener
            }
            // As the library's rows: the row's own click first (a switch flips), then its click
            // listener, whose true asks for the row to be bound again.
            item.onClick(holder)
            if (item.clickListener?.onClick(item, holder) == true) item.bindView(holder)
        }
    }
}
