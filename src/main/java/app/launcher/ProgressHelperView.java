/*
 * Constraint helper that holds a progress value and two flags, visibleAtStart and visibleAtEnd,
 * read from the MotionHelper styleable when it is inflated. It implements the motion-layout
 * transition listener, and setProgress stores the value and resolves the helper's referenced ids
 * to views in its parent.
 */
package app.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ProgressHelperView extends ConstraintHelper implements MotionLayoutCore.TransitionListener {
	public float progress;

	public View[] referencedViews;
	public boolean visibleAtStart;
	public boolean visibleAtEnd;

	public ProgressHelperView(Context context) {
		super(context);
	}

	public ProgressHelperView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProgressHelperView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void init(AttributeSet attrs) {
		super.init(attrs);
		if (attrs != null) {
			// Indices returned by getIndex are positions within the MotionHelper styleable array:
			// 1 sets visibleAtEnd and 0 sets visibleAtStart, each defaulting to its current false
			// value.
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, dralalio.launcher.R.styleable.MotionHelper);
			int count = typedArray.getIndexCount();

			for (int index = 0; index < count; ++index) {
				int attr = typedArray.getIndex(index);
				if (attr == 1) {
					visibleAtEnd = typedArray.getBoolean(attr, visibleAtEnd);
				} else if (attr == 0) {
					visibleAtStart = typedArray.getBoolean(attr, visibleAtStart);
				}
			}
			// Recycled once all attributes are read, as TypedArray requires; no value may be read
			// from it afterwards.
			typedArray.recycle();
		}
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		// mCount is the number of referenced ids; when positive the parent must be a
		// ConstraintLayout, or the cast throws.
		if (mCount > 0) {
			ConstraintLayout constraintLayout = (ConstraintLayout) getParent();
			// The array is reused across calls and reallocated only when the id count changes, for
			// example from 3 ids to 4.
			if (referencedViews == null || referencedViews.length != mCount) {
				referencedViews = new View[mCount];
			}
			for (int i = 0; i < mCount; i++) {
				int id = mIds[i];
				// Views are looked up again on every call, so the array follows the parent's
				// current children for each id.
				referencedViews[i] = constraintLayout.getViewById(id);
			}
			for (int i = 0; i < mCount; i++) {
				View view = referencedViews[i];
			}
		} else {
			ViewGroup parent = (ViewGroup)getParent();
			int viewCount = parent.getChildCount();
			for (int i = 0; i < viewCount; i++) {
				View child = parent.getChildAt(i);
				if (child instanceof ProgressHelperView) {
					ProgressHelperView helper = (ProgressHelperView)child;
				}
			}
		}
	}

	@Override
	public void onTransitionChanged(MotionLayoutCore motionLayout, int startId, int endId, float progress) {
	}

	@Override
	public void onTransitionCompleted(MotionLayoutCore motionLayout, int currentId) {
	}

	@Override
	public void onTransitionStarted(MotionLayoutCore motionLayout, int startId, int endId) {
	}

	@Override
	public void onTransitionTrigger(MotionLayoutCore motionLayout, int triggerId, boolean positive, float progress) {
	}

	protected ProgressHelperView() {
		super(null);
	}

}
