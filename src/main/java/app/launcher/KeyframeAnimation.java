package app.launcher;

import com.airbnb.lottie.value.Keyframe;

import java.util.ArrayList;
import java.util.List;

/**
 * Animates a value of type A over a list of keyframes holding values of type K. The progress runs
 * from the first keyframe's start to the last keyframe's end; each change is reported to the
 * listeners.
 */
public abstract class KeyframeAnimation<K, A> {
    /** Told whenever the animation's progress, and so its value, changes. */
    public interface AnimationListener {
        void onValueChanged();
    }

    public final List<AnimationListener> listeners = new ArrayList<>(1);
    public final List<? extends Keyframe<K>> keyframes;
    public float progress = 0f;
    private Keyframe<K> cachedKeyframe;

    public KeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    /** Clamps progress to the keyframes' range; listeners hear only of an actual change. */
    public void setProgress(float progress) {
        float start = getStartProgress();
        float end = getEndProgress();
        if (progress < start) {
            progress = start;
        } else if (progress > end) {
            progress = end;
        }
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public float getProgress() {
        return progress;
    }

    /** The keyframe that holds the current progress, or null without keyframes. */
    public Keyframe<K> getKeyframe() {
        if (keyframes.isEmpty()) {
            return null;
        }
        if (cachedKeyframe != null && cachedKeyframe.containsProgress(progress)) {
            return cachedKeyframe;
        }
        Keyframe<K> keyframe = keyframes.get(keyframes.size() - 1);
        // Past the last keyframe's start the last one holds; otherwise search backwards.
        if (progress < keyframe.getStartProgress()) {
            for (int i = keyframes.size() - 1; i >= 0; i--) {
                keyframe = keyframes.get(i);
                if (keyframe.containsProgress(progress)) {
                    break;
                }
            }
        }
        cachedKeyframe = keyframe;
        return keyframe;
    }

    /** Progress within the current keyframe, passed through its interpolator; 0 for static ones. */
    public float getKeyframeProgress() {
        Keyframe<K> keyframe = getKeyframe();
        if (keyframe == null || keyframe.isStatic()) {
            return 0f;
        }
        float linear = (progress - keyframe.getStartProgress()) / (keyframe.getEndProgress() - keyframe.getStartProgress());
        return keyframe.interpolator == null ? linear : keyframe.interpolator.getInterpolation(linear);
    }

    public float getStartProgress() {
        return keyframes.isEmpty() ? 0f : keyframes.get(0).getStartProgress();
    }

    public float getEndProgress() {
        return keyframes.isEmpty() ? 1f : keyframes.get(keyframes.size() - 1).getEndProgress();
    }

    public A getValue() {
        return getValue(getKeyframe(), getKeyframeProgress());
    }

    /** The value at keyframeProgress (0 to 1) within the given keyframe. */
    public abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);
}
