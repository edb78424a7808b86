package app.launcher;

import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;

import com.airbnb.lottie.value.LottieValueCallback;

import com.airbnb.lottie.value.Keyframe;

/**
 * Keyframe animation that ignores its keyframes and takes its value only from the value callback.
 * It passes staticValue as both the start and end values, and the current progress for every
 * progress argument.
 */
public class StaticValueAnimation<K, A> extends ValueCallbackKeyframeAnimation<K, A> {
    public final A staticValue;

    public StaticValueAnimation(LottieValueCallback<A> info, A staticValue) {
        super(info, staticValue);
        this.staticValue = staticValue;
    }

    public A getValue(Keyframe<K> keyframe, float progress) {
      return this.getValue();
   }

    @Override
    public void notifyListeners() {
        // Listeners are only notified once a value callback is set.
        if (this.valueCallback != null) {
            super.notifyListeners();
        }
    }

    @Override
    public A getValue() {
        // This requires valueCallback to be set; the result is whatever the callback returns for
        // the fixed value.
        LottieValueCallback<A> info = this.valueCallback;
        A value = this.staticValue;
        float currentProgress = this.progress;
        return (A) info.getValueInternal(0.0f, 0.0f, value, value, currentProgress, currentProgress, currentProgress);
    }

   @Override
   public void setProgress(float progress) {
      this.progress = progress;
   }

   /**
    * The end is fixed at 1.0, so the animation always covers the whole range.
    */
   public float getEndProgress() {
      return 1.0F;
   }
}
