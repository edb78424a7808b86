/*
 * Passes the rectangle list held by a gesture-exclusion manager to the system as this view's
 * gesture exclusion rects. The manager is resolved lazily through Koin. While the view is
 * attached, it observes the manager's live data. Every layout and draw pass reads the current
 * value again and applies it. The observer is added in onAttachedToWindow and must be removed in
 * onDetachedFromWindow.
 */
package app.launcher;

import androidx.core.view.ViewCompat;

import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;

import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.lifecycle.Observer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import dralalio.launcher.ui.GestureExclusionRects;

import java.util.List;
import java.util.WeakHashMap;

public final class GestureExcludeView extends View implements KoinScoped {
    public static final int flags;

    /**
     * The manager is looked up on first access through getGestureExcludeManager, not at
     * construction.
     */
    public final ValueHolder excludeManagerLazy = LazyFactory.create(1, new ExcludeManagerInit(this, null, null));
    /**
     * The same observer instance is passed to both observeForever and removeObserver, so removal
     * matches the earlier registration.
     */
    public final Observer<List<Rect>> excludeRects = new ExclusionRectsObserver(this);

    static {
        flags = 0;
    }

    public GestureExcludeView(Context context) {
        super(context, null, 0);
    }

    private final List<Rect> getAndApplyExcludes() {
        List<Rect> excludes = getGestureExcludeManager().rectsData.getValue();
        // Before the live data holds a value, an empty list is applied, which clears any
        // exclusions.
        if (excludes == null) {
            excludes = EmptyLists.EMPTY;
        }
        // System gesture exclusion exists only from API 29. On older devices nothing is applied,
        // but the list is still returned.
        if (Build.VERSION.SDK_INT >= 29) {
            ViewCompat.setSystemGestureExclusionRects(this, excludes);
        }
        return excludes;
    }

    private final GestureExclusionRects getGestureExcludeManager() {
        return (GestureExclusionRects) excludeManagerLazy.getValue();
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeForever is not bound to a lifecycle, so without the matching removal on detach
        // the manager's live data would keep the view referenced.
        getGestureExcludeManager().rectsData.observeForever(excludeRects);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getGestureExcludeManager().rectsData.removeObserver(excludeRects);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn here; the draw pass only reapplies the exclusion rects.
        getAndApplyExcludes();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        getAndApplyExcludes();
    }
}
