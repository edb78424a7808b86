package app.launcher;

import android.animation.Animator;
import android.view.View;

/**
 * Animator listener that makes the root view visible when the animation starts and
 * requests focus for the reply field when it ends.
 */
public final class RevealAnimatorListener implements Animator.AnimatorListener {

	public final QuickReplyHolder host;

	public RevealAnimatorListener(QuickReplyHolder host) {
		this.host = host;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Set only once the reveal finishes, so moves are not animated during the reveal.
		host.setAnimateMove(true);
		// Focus moves to the reply field only while accessibility is enabled.
		if (host.getAccessibility().isEnabled()) {
			host.getReplyEditText().requestFocus();
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// The root is shown at start so the animation is visible from its first frame.
		host.getRootView().setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
