/*
 * Listener for a BottomAppBar mode-change animation: starting increments the bar's animating
 * counter, and ending calls the bar's end dispatch and then drops its reference to the finished
 * animator.
 */
package app.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarAnimatorListener2 extends AnimatorListenerAdapter {

	public final BottomAppBar bottomAppBar;

	public BottomAppBarAnimatorListener2(BottomAppBar bottomAppBar) {
		this.bottomAppBar = bottomAppBar;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		++bottomAppBar.animatingModeChangeCounter;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		BottomAppBar.dispatchAnimationEnd(bottomAppBar);
		bottomAppBar.modeAnimator = null;
	}
}
