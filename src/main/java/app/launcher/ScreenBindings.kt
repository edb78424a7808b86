package app.launcher

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.ui.ElasticDragDismissFrameLayout
import dralalio.launcher.ui.MaxLinearLayout

/**
 * The notification popup's views, inflated once into the activity's root and shared by the
 * screens that show it; [inUse] marks them as taken by one screen.
 */
class ScreenBindings(activity: Activity, parent: ViewGroup) {
    val rootView: View = LayoutInflater.from(activity)
        .inflate(R.layout.quick_reply_popup, parent, false)
        .also { parent.addView(it) }

    /** The panel itself, whose height is capped to the space under the top inset. */
    val maxHeight: MaxLinearLayout = rootView.findViewById(R.id.quick_reply_panel)!!

    /** The layout that drags the panel away. */
    val resizeSlider: ElasticDragDismissFrameLayout = rootView.findViewById(R.id.quick_reply_drag_layout)!!

    val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)!!

    val replyEditText: EditText = rootView.findViewById(R.id.reply_edit_text)!!

    var inUse: Boolean = false
}
