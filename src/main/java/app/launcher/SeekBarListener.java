/*
 * Turns seek bar events into calls of one callback that takes a progress and a done flag. The
 * callback runs for each user change with false and once more with true when the touch is
 * released.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import android.widget.SeekBar;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

  public final Function2<Integer, Boolean, Unit> onChange;

  @SuppressWarnings("unchecked")
  public SeekBarListener(Function2<? super Integer, ? super Boolean, Unit> onChange) {
    // The unchecked cast is needed to store the wildcard-typed function in the exact-typed field.
    this.onChange = (Function2<Integer, Boolean, Unit>) onChange;
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Skips changes made in code, so setting progress programmatically does not report.
    if (fromUser)
        this.onChange.invoke(progress, false);
  }

  public void onStartTrackingTouch(SeekBar seekBar) { }

  public void onStopTrackingTouch(SeekBar seekBar) {
    // Sends the final position with done set to true.
    this.onChange.invoke(seekBar.getProgress(), true);
  }

  /** Reports the icon size slider of the look screen to that screen. */
  public SeekBarListener(LookScreen screen) {
    this((size, done) -> {
      screen.onIconSizeChanged(size, done);
      return Unit.INSTANCE;
    });
  }

}
