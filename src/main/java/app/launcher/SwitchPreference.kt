package app.launcher

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.widget.CompoundButton
import de.Maxr1998.modernpreferences.PreferencesAdapter
import java.util.Objects

open class SwitchPreference(
    key: String,
) : PreferenceItem(key) {

    @JvmField
    var defaultChecked: Boolean = false
    @JvmField
    var checked: Boolean = false
    @JvmField
    var changeListener: CheckChangeListener? = null
    /**
     * -1 means no checked-only summary, so the base summary is always used.
     */
    var summaryResId: Int = -1

    init { widgetLayout = dralalio.launcher.R.layout.map_preference_widget_switch }

    override fun getSummaryText(context: Context): CharSequence? {
        if (this.checked && this.summaryResId != -1) {
            return context.resources.getText(this.summaryResId)
        }
        return super.getSummaryText(context)
    }


    override fun onAttached() {
        val default = this.defaultChecked
        val prefs = this.sharedPreferences
        // Without shared preferences, defaultChecked applies and no stored value is read.
        this.checked = if (prefs != null) prefs.getBoolean(this.key, default) else default
        this.onStateCleared()
    }

    override fun bindView(holder: PreferencesAdapter.ViewHolder) {
        super.bindView(holder)
        this.updateCheckedView(holder)
    }

    override fun onClick(holder: PreferencesAdapter.ViewHolder) {
        this.setCheckedInternal(holder, !this.checked)
    }

    fun updateCheckedView(viewHolder: PreferencesAdapter.ViewHolder) {
        val icon = viewHolder.icon
        if (icon != null) {
            val icon2 = icon.drawable
            // Only StateListDrawable icons follow the state. An empty state array selects the
            // unchecked look.
            if (icon2 != null && icon2 is StateListDrawable) {
                icon2.setState(
                    if (this.checked) intArrayOf(
                        android.R.attr.state_checked
                    ) else IntArray(0)
                )
            }
        }
        val view = viewHolder.widget
        // The widget must be a CompoundButton. A null widget throws with this message.
        Objects.requireNonNull(view, "null cannot be cast to non-null type android.widget.CompoundButton")
        (view as CompoundButton).isChecked = this.checked
    }

    /**
     * Sets whether the checkbox should be checked or not.
     *
     * @param checked Whether the checkbox should be checked or not.
     */
    // Java callers name this one setChecked2.
    @JvmName("setChecked2")
    fun setChecked(checked: Boolean) {
        // A null parent means the preference is not attached yet, so the stored value has not been
        // loaded.
        if (this.screen == null) {
            throw IllegalStateException("Setting the checked value before the preference was attached isn't supported. Consider using `defaultValue` instead.")
        } else {
            // An unchanged value is a no-op, so the listener is not consulted.
            if (checked != this.checked) {
                this.setCheckedInternal(null as PreferencesAdapter.ViewHolder?, checked)
            }
        }
    }

    fun setCheckedInternal(viewHolder: PreferencesAdapter.ViewHolder?, checked: Boolean) {
        val listener = this.changeListener
        // If the listener returns false, the change is cancelled. Neither the stored nor the
        // in-memory value changes.
        if (listener == null || listener.onChange(this, viewHolder, checked)) {
            val preferences = this.sharedPreferences
            if (preferences != null) {
                val edit = preferences.edit()
                edit.putBoolean(this.key, checked)
                edit.apply()
            }

            this.checked = checked
            if (viewHolder != null) {
                // The summary depends on checked only when summaryResId is set. Only then does the
                // base view need rebinding.
                if (summaryResId == -1) {
                    updateCheckedView(viewHolder)
                } else {
                    super.bindView(viewHolder)
                    updateCheckedView(viewHolder)
                }
            } else {
                // With no holder, as in setChecked, the adapter must be told so the row rebinds.
                this.refresh()
            }
            this.onStateCleared()
        }
    }

    /**
     * Publishes the checked state to the rows of the same screen that depend on this key: each is
     * enabled while this one is checked, and rebinds. A no-op while unattached.
     */
    fun onStateCleared() {
        val owner = this.screen ?: return
        for (item in owner.preferences) {
            if (item.dependency == this.key) {
                item.enabled = this.checked
                item.refresh()
            }
        }
    }

    /** The layout of the row's widget area, the switch; subclasses may swap in their own. */
    open fun getWidgetLayoutResource(): Int = this.widgetLayout

    /**
     * Receives the new checkbox state before it is persisted; returning false cancels the change.
     */
    interface CheckChangeListener {
        fun onChange(
            preference: SwitchPreference,
            holder: PreferencesAdapter.ViewHolder?,
            checked: Boolean,
        ): Boolean
    }

}
