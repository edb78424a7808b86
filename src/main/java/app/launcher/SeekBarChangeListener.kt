package app.launcher

import android.widget.SeekBar

/** A seek bar listener that only cares about progress changes, told whether the user made them. */
class SeekBarChangeListener(
    private val onChanged: (progress: Int, fromUser: Boolean) -> Unit
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        onChanged(progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
