package dralalio.launcher.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

/**
* A motion layout intended to be wrapped by a rubber band layout for handling overscroll
*/
public final class MotionLayoutRubberBandChild extends MotionLayout {
	/**
	 * Starts enabled; the nested scroll callbacks switch it on and off.
	 */
	public boolean overscrollEnabled = true;
	public RubberBandLayout rubberBandLayout;

	public MotionLayoutRubberBandChild(Context context, AttributeSet attributeSet) {
		super(context, attributeSet, 0);
	}

	public final RubberBandLayout getRubberBandLayout() {
		return this.rubberBandLayout;
	}

	// a nested scroll of type 0 turns overscroll back on
	@Override
	public boolean onStartNestedScroll(View view, View view2, int i, int i2) {
		// Only type 0 re-enables; other types leave the current flag alone.
		if (i2 == 0) {
			this.overscrollEnabled = true;
		}
		return super.onStartNestedScroll(view, view2, i, i2);
	}

	// passes the fourth scroll amount on to the rubber band layout
	@Override
	public void onNestedScroll(View view, int i, int i2, int i3, int i4, int i5, int[] iArr) {
		super.onNestedScroll(view, i, i2, i3, i4, i5, iArr);
		// The superclass still gets the call when overscroll is off.
		if (!this.overscrollEnabled) {
			return;
		}
		// Zero amounts are skipped so the band is not reset on every scroll event.
		if (i4 != 0) {
			RubberBandLayout rubberBandLayout = this.rubberBandLayout;
			if (rubberBandLayout != null) {
				rubberBandLayout.setOverscroll(i4);
			}
		}
	}

	// a stop of type 1 turns overscroll off; the rubber band springs back either way
	@Override
	public void onStopNestedScroll(View view, int i) {
		// Overscroll stays off until the next start of type 0.
		if (i == 1) {
			this.overscrollEnabled = false;
		}
		super.onStopNestedScroll(view, i);
		RubberBandLayout rubberBandLayout = this.rubberBandLayout;
		if (rubberBandLayout != null) {
			// Spring target is 0, returning the band to rest after every stop.
			rubberBandLayout.startSpring(0.0f);
		}
	}

	public final void setRubberBandLayout(RubberBandLayout rubberBandLayout) {
		this.rubberBandLayout = rubberBandLayout;
	}
}
