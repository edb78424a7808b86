/*
 * Wraps one call to AlertController.manageScrollIndicators in a Runnable, capturing the controller
 * and two views at construction. The controller's mScrollView is read only when run executes, not
 * when the runnable is built.
 */
package app.launcher;

import android.view.View;

import androidx.appcompat.app.AlertController;

public class AlertLayoutRunnable implements Runnable {
  public final AlertController controller;
  public final View firstView;
  public final View secondView;

  public AlertLayoutRunnable(AlertController controller, View firstView, View secondView) {
    this.controller = controller;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override 
  public void run() {
    AlertController.manageScrollIndicators(controller.mScrollView, firstView, secondView);
  }
}
