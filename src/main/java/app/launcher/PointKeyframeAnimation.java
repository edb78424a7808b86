/*
 * Combines two float keyframe animations into one animation whose value is a point, taking x from
 * the first and y from the second. setProgress drives both child animations and caches their plain
 * values in startPoint. getValue uses a per-axis value callback when one is set and falls back to
 * the cached value otherwise. Listeners are notified on each progress change.
 */
package app.launcher;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import android.graphics.PointF;

import java.util.Collections;

/**
 * Given 2 keyframe animations, this will create a new keyframe animation with {@link PointF PointFs} from the two.
 */
public class PointKeyframeAnimation extends KeyframeAnimation {
    public final PointF startPoint = new PointF();
    /**
     * Every getValue call reuses and returns this point, so callers get the same mutable PointF
     * each time and must copy it to keep a value.
     */
    public final PointF currentPoint = new PointF();

    public final KeyframeAnimation<Float, Float> xAnimation;
    public final KeyframeAnimation<Float, Float> yAnimation;
    /**
     * Optional overrides; while one is null, its axis uses the value cached in startPoint.
     */
    public LottieValueCallback<Float> xCurve;
    public LottieValueCallback<Float> yCurve;

    public PointKeyframeAnimation(KeyframeAnimation<Float, Float> xAnimation, KeyframeAnimation<Float, Float> yAnimation) {
        super(Collections.emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Pushes the inherited progress into both child animations so startPoint holds their
        // values before the first getValue.
        setProgress(progress);
    }

    public PointF getValue(float frame) {
        Float x = null;
        if (xCurve != null) {
            Keyframe<Float> xKeyframe = xAnimation.getKeyframe();
            if (xKeyframe != null) {
                float xProgress = xAnimation.getProgress();
                // A keyframe without an end value uses its start value for both ends.
                Float endValue = xKeyframe.endValue == null ? xKeyframe.startValue : xKeyframe.endValue;
                x = (Float)xCurve.getValueInternal(
                        xKeyframe.startFrame,
                        xKeyframe.endFrame,
                        xKeyframe.startValue,
                        endValue,
                        frame,
                        frame,
                        xProgress
                );
            }
        }

        Float y = null;
        if (yCurve != null) {
            Keyframe<Float> yKeyframe = yAnimation.getKeyframe();
            if (yKeyframe != null) {
                float yProgress = yAnimation.getProgress();
                Float endValue = yKeyframe.endValue == null ? yKeyframe.startValue : yKeyframe.endValue;
                y = (Float)yCurve.getValueInternal(
                        yKeyframe.startFrame,
                        yKeyframe.endFrame,
                        yKeyframe.startValue,
                        endValue,
                        frame,
                        frame,
                        yProgress
                );
            }
        }

        // Example: with startPoint (10, 20), xCurve yielding 15 and yCurve null, the result is
        // (15, 20). x is set first with y zeroed, then y overwrites it.
        if (x == null) {
            currentPoint.set(startPoint.x, 0);
        } else {
            currentPoint.set(x, 0);
        }
        if (y == null) {
            currentPoint.set(currentPoint.x, startPoint.y);
        } else {
            currentPoint.set(currentPoint.x, y);
        }
        return currentPoint;
    }

    @Override
    public Object getValue(Keyframe keyframe, float frame) {
        return getValue(frame);
    }

    @Override
    public Object getValue() {
        // Frame 0 is passed, and the frame only matters to the value callbacks.
        return getValue(0);
    }

    @Override
    public void setProgress(float progress) {
        xAnimation.setProgress(progress);
        yAnimation.setProgress(progress);

        startPoint.set(xAnimation.getValue(), yAnimation.getValue());
        for (int i = 0; i < listeners.size(); i++) {
            ((AnimationListener) listeners.get(i)).onValueChanged();
        }
    }
}
