/*
 * Loads a Lottie composition from a raw resource for one view when called. It picks between the
 * factory's cached and uncached raw-resource loads by reading the view's private cacheComposition
 * flag through reflection, and returns the result as a plain Object.
 */
package app.launcher;

import com.airbnb.lottie.LottieCompositionFactory;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

public class CompositionLoader implements Callable {

    public final LottieAnimationView view;
    public final int rawResId;

    public CompositionLoader(LottieAnimationView view, int rawResId) {
        this.view = view;
        this.rawResId = rawResId;
    }

    @Override
    public Object call() {
        LottieAnimationView view = this.view;
        // The two-argument fromRawRes lets the factory key its cache from the resource, while the
        // null cache key below makes it skip caching.
        if (cachesCompositions(view)) {
            Context context = view.getContext();
            int rawResId = this.rawResId;
            return LottieCompositionFactory.fromRawRes(context, rawResId);
        }
        return LottieCompositionFactory.fromRawRes(view.getContext(), this.rawResId, null);
    }

    /** Whether the view caches its compositions (the view's own flag; on by default). */
    private static boolean cachesCompositions(LottieAnimationView view) {
        try {
            java.lang.reflect.Field field = LottieAnimationView.class.getDeclaredField("cacheComposition");
            field.setAccessible(true);
            return field.getBoolean(view);
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }
}
