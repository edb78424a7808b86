package app.launcher;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import com.airbnb.lottie.value.Keyframe;

import java.util.Collections;

/**
 * An animation with no keyframes that yields staticValue passed through info.interpolate at the
 * current progress.
 */
public class StaticValueAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
    public final A staticValue;

    public StaticValueAnimation(SkuInfo info, A staticValue) {
        super(Collections.emptyList());
        setInfo(info);
        this.staticValue = staticValue;
    }

    @Override
    public A getValue(Keyframe<K> keyframe, float progress) {
      return this.currentValue();
   }

    @Override
    public void onValueChanged() {
        // info may be null here, and listeners are notified only once it is set.
        if (this.info != null) {
            super.onValueChanged();
        }
    }

    @Override
    public A currentValue() {
        SkuInfo info = this.info;
        A value = this.staticValue;
        float currentProgress = this.progress;
        return (A) info.interpolate(0.0f, 0.0f, value, value, currentProgress, currentProgress, currentProgress);
    }

   @Override
   public void setProgress(float progress) {
      this.progress = progress;
   }

   @Override
   public float getEndProgress() {
      // The end is fixed at 1 because there are no keyframes to derive it from.
      return 1.0F;
   }
}
