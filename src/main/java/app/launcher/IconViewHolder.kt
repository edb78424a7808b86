package app.launcher

import kotlinx.coroutines.MainScope

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.core.component.get

open class IconViewHolder(
        adapter: TileAdapter,
        itemView: View,
        mode: Int,
        isAllAppsActivityView: Boolean)
    : TileViewHolder(adapter, itemView, isAllAppsActivityView), CoroutineScope by MainScope() {

    /**
     * Secondary constructor that turns the boolean into a mode: true gives ICON_MODE_APPLICATION
     * (2), false gives ICON_MODE_STANDARD (1).
     */
    constructor(adapter: TileAdapter,
                itemView: View,
                isAllAppsActivityView: Boolean = true,
                isApplicationIcon: Boolean)
            : this(adapter, itemView, if (isApplicationIcon) ICON_MODE_APPLICATION else ICON_MODE_STANDARD, isAllAppsActivityView)

    /**
     * The !! makes construction fail at once if the item layout lacks this view.
     */
    @JvmField val iconImageView: ImageView = itemView.findViewById<ImageView>(R.id.icon_image_view)!!
    val headerTextView: TextView = itemView.findViewById<TextView>(R.id.header_text_view)!!

    /**
     * The icon load still pending for this holder, or null once a drawable has been set.
     */
    private var currentJob: Job? = null

    fun bind(item: DataItem) {
        applyIcon(item.icon) { item.loadIconAsync(context) }
    }

    /**
     * A non-null placeholder is shown at once and null is returned; a null placeholder starts
     * loading through the loader and returns that job.
     */
    fun applyIcon(placeholder: Drawable?, loader: suspend () -> Drawable?): Job? {
        return if (placeholder == null) {
            val job = launch {
                val newIcon = loader()

                // Skips a result whose job was cancelled while the loader ran, so an older icon
                // cannot overwrite a newer one.
                if (isActive) {
                    setDrawable(newIcon, keepJob = true)
                }
            }

            // Any earlier load is cancelled so only the latest request can set the image.
            currentJob?.cancel(null)
            currentJob = job
            job
        } else {
            setDrawable(placeholder)
            null
        }
    }

    fun setDrawable(drawable: Drawable?, keepJob: Boolean = false) {
        // Cancel a pending icon load unless it is the one delivering this drawable
        if (!keepJob) {
            currentJob?.cancel()
        }
        currentJob = null

        iconImageView.setImageDrawable(drawable)
    }

    override fun toString() = "AiVh(${headerTextView.text})"

    companion object {
        const val ICON_MODE_STANDARD = 1
        const val ICON_MODE_APPLICATION = 2
    }

    init {
        // Runs after the property initializers above, so iconImageView is already assigned when
        // sized for the mode.
        get<AdaptiveIconSettings>().applyIconSizeToView(iconImageView, mode)
    }
}
