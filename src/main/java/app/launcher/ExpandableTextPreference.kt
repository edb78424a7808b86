/*
 * A preference row whose checkbox widget shows or hides a block of text. bindView inflates the
 * text view once into the widget frame and keeps it in the checkbox tag, and onClick reads it back
 * from there. Both paths then set the text's visibility from expanded, with an animated bounds
 * change.
 */
package app.launcher

import android.graphics.Typeface
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import dralalio.launcher.R
import de.Maxr1998.modernpreferences.PreferencesAdapter

class ExpandableTextPreference(key: String) : PreferenceItem(key) {
    var expandedText: CharSequence? = null
    /**
     * -1 means no resource is set, so expandedText is shown instead.
     */
    var expandedTextResId: Int = -1
    var monospaceText = true

    /**
     * The state is kept on the item, not on the view, so rebinding a recycled holder restores it.
     */
    var expanded = false

    override fun onClick(holder: PreferencesAdapter.ViewHolder) {
        expanded = !expanded
        val checkbox = holder.widget as CheckBox
        checkbox.isChecked = expanded
        // The tag must already hold the text view, which bindView stores.
        toggleTextVisibility(checkbox.tag as TextView)
    }

    fun toggleTextVisibility(text: TextView) {
        // ChangeBounds animates the parent's layout as the text appears or collapses.
        TransitionManager.beginDelayedTransition(text.parent as ViewGroup, ChangeBounds())
        text.visibility = if (expanded) View.VISIBLE else View.GONE
    }

    override fun bindView(holder: PreferencesAdapter.ViewHolder) {
        super.bindView(holder)

        val checkbox = holder.widget as CheckBox

        // A recycled holder keeps its text view in the tag, so the layout is inflated only once
        // per holder.
        val template = checkbox.tag as TextView? ?: LayoutInflater.from(checkbox.context)
            .inflate(R.layout.map_preference_expand_text, holder.widgetFrame as ViewGroup)
            .findViewById<TextView>(android.R.id.message)!!
        checkbox.tag = template
        if (expandedTextResId != -1) {
            template.setText(expandedTextResId)
        } else {
            template.text = expandedText
        }
        template.typeface = if (monospaceText) Typeface.MONOSPACE else Typeface.SANS_SERIF

        val a = template.context.obtainStyledAttributes(intArrayOf(R.attr.expandableTextBackgroundColor))
        // If the theme does not set the attribute, the default color resource is used.
        template.setBackgroundColor(
            a.getColor(0, ContextCompat.getColor(template.context, R.color.expandableTextBackgroundColorDefault))
        )
        a.recycle()

        template.isEnabled = enabled
        checkbox.isChecked = expanded
        toggleTextVisibility(template)
    }

    init { widgetLayout = R.layout.map_preference_widget_expand_arrow }
}
