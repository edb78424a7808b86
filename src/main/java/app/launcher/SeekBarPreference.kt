package app.launcher

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.core.view.updateLayoutParams

import dralalio.launcher.R

import de.Maxr1998.modernpreferences.PreferencesAdapter
import de.Maxr1998.modernpreferences.views.ModernSeekBar

class SeekBarPreference(key: String) : PreferenceItem(key) {
    var currentValue: Int = 0
    var minValue: Int = 0
    var maxValue: Int = 0
    @JvmField
    var defaultValue: Int? = null
    var stepSize: Int = 1
    var valueFormatter = { v: Int -> v.toString() }
    var owner: LayoutConfigurationDialog? = null
    /** Told of each value the slider applies (false) and of the value kept on release (true). */
    @JvmField
    var valueListener: SeekBarListener? = null

    // maps a value to its position on the seek bar
    fun convertV2P(value: Int): Int = (value - minValue).div(stepSize)

    init { widgetLayout = R.layout.map_preference_widget_seekbar_stub }

    override fun loadCurrentValue() {
        // Throws IllegalStateException on a bad range or an out-of-range default, before any value
        // is read.
        check(minValue <= maxValue) { "Minimum value can't be greater than maximum!" }
        defaultValue?.let { check(it in minValue..maxValue) { "Default value must be in between min and max!" } }

        // Falls back to defaultValue, then minValue, both when prefs is null and when nothing is
        // stored under key.
        currentValue = prefs?.getInt(key, defaultValue ?: defaultValue ?: minValue) ?: defaultValue ?: minValue
    }


    override fun onBindViewHolder(holder: PreferencesAdapter.ViewHolder) {
        super.onBindViewHolder(holder)
        val view: ViewGroup = holder.itemView as ViewGroup
        view.setBackground(null)
        view.clipChildren = false
        holder.iconFrame.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomToBottom = 0
            val px = view.resources.getDisplayMetrics().density
            // 40 dp converted to pixels.
            bottomMargin = (40 * px).toInt()
        }
        holder.title.updateLayoutParams<ConstraintLayout.LayoutParams> {
            goneBottomMargin = 0
        }
        holder.summary?.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomMargin = 0
        }


        val stub = holder.widget as Space
        val inflater = LayoutInflater.from(stub.getContext())

        // After the first bind, stub.tag holds the seek bar, so the widget is inflated into this
        // view only once per holder.
        val seekBar = (stub.tag ?: inflater.inflate(R.layout.map_preference_widget_seekbar, view)
            .findViewById<View>(android.R.id.progress)) as ModernSeekBar
        // The seek bar's tag holds the progress text from an earlier bind; the first bind finds it
        // in the inflated layout.
        val progressText = (seekBar.tag ?: view.findViewById<View>(R.id.progress_text)) as TextView

        seekBar.isEnabled = isEnabled()
        // With min 50, max 150 and step 10, max is (150-50)/10 = 10 positions.
        seekBar.max = convertV2P(maxValue)
        seekBar.progress = convertV2P(currentValue)
        seekBar.hasTickMarks = false

        defaultValue?.let { seekBar.setDefault(convertV2P(it)) }
        seekBar.setOnSeekBarChangeListener(SeekBarListener { progress, fromUser ->
            valueListener?.onChange?.invoke(if (fromUser) currentValue else progress.times(stepSize).plus(minValue), fromUser)
            if (fromUser) {
                // On release (SeekBarListener reports true), persists currentValue, the last value
                // the drag applied.
                prefs?.edit {
                    putInt(key, currentValue)
                }
            } else {
                // Inverse of convertV2P: with min 50 and step 10, position 7 gives 7*10+50 = 120.
                val realValue = progress.times(stepSize).plus(minValue)
                owner?.also {
                    // Throws ClassCastException unless owner implements IconSizeCallback and its
                    // sheet is a LayoutSettingsSheet.
                    val sheet = (it as IconSizeCallback).sheet as LayoutSettingsSheet
                    sheet.host.createProfile.show(realValue)
                    val host = sheet.host
                    host.cache.reloadSelfFromCache(host)
                    sheet.changeNotifier.notifyChanged("dralalio.launcher.key.ICON_SIZE_PERCENTAGE")
                    AnalyticsManager.logEvent(sheet.host.settings, "pref_icon_size")
                }
                currentValue = realValue

                progressText.text = valueFormatter(realValue)
            }
        })
        stub.setTag(seekBar)
        progressText.isEnabled = isEnabled()
        progressText.text = valueFormatter(currentValue)

        seekBar.tag = progressText
    }

    // The shared preferences of the screen this row is attached to.
    private val prefs get() = sharedPreferences

    fun isEnabled(): Boolean = enabled

    // The value is read once the screen has attached this row.
    override fun onAttached() {
        super.onAttached()
        loadCurrentValue()
    }

    // The seek bar is added after the row's title, summary and icon are bound.
    override fun bindView(holder: PreferencesAdapter.ViewHolder) {
        super.bindView(holder)
        onBindViewHolder(holder)
    }

    interface LayoutConfigurationDialog

    /** A callback object that can own a seek bar row, as the look screen's dispatcher does. */
    interface SeekBarOwner : LayoutConfigurationDialog
}
