/*
 * Moves an action menu view sideways by the translation that the bottom app bar computes from the
 * given offset and layout direction.
 */
package app.launcher;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * A Runnable which positions an action menu view on a bottom app bar.
 */
public class BottomAppBarOffsetRunnable implements Runnable {
  public final BottomAppBar bottomAppBar;
  public final ActionMenuView actionMenuView;
  public final int offset;
  public final boolean isRtl;

  public BottomAppBarOffsetRunnable(
      BottomAppBar bottomAppBar,
      ActionMenuView actionMenuView,
      int offset,
      boolean isRtl) {
    this.bottomAppBar = bottomAppBar;
    this.actionMenuView = actionMenuView;
    this.offset = offset;
    this.isRtl = isRtl;
  }

  @Override
  public void run() {
    // The translation is recomputed on every run rather than stored, so it follows the bar's state
    // at that moment.
    actionMenuView.setTranslationX(bottomAppBar.getActionMenuViewTranslationX(
        actionMenuView, offset, isRtl));
  }
}
