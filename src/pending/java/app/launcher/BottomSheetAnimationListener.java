/*
 * Forwards each animation frame's value to the bottom sheet behavior's slide callback, so the
 * callback sees the sheet's offset change during the animation.
 */
package app.launcher;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetAnimationListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast fails.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        SheetCallback sheetCallback = this.behavior.fRcn7O65Lx2ajAdo6U3dvM;
        // The callback field is read on every frame: a callback set or cleared mid-animation takes
        // effect at once, and a null callback skips the frame.
        if (sheetCallback != null) {
            sheetCallback.onSlide(floatValue);
        }
    }
}
