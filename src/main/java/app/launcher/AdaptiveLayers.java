package app.launcher;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

/**
 * An adaptive icon rebuilt from the background and foreground of a system adaptive icon, so the
 * icon renderer can draw and shade it itself: slot 0 is the background, slot 1 the foreground.
 * Like the system's, each layer is drawn a quarter larger on every side than the icon and the
 * whole is clipped to the icon shape picked in the settings (the device's icon mask before one is
 * read).
 */
@TargetApi(26)
public class AdaptiveLayers extends Drawable implements Drawable.Callback {
    /** Each layer reaches this fraction of the icon size beyond every edge. */
    public static final float EXTRA_INSET_PERCENTAGE = 1 / 4f;
    /** The size of the device's mask path, as the system defines it. */
    private static final float MASK_SIZE = 100f;

    /** One layer: the drawable and nothing else, so a layer can be swapped by its slot. */
    public static final class ChildDrawable {
        public Drawable drawable;
    }

    /**
     * The layers and what is known about them; opacity and statefulness are worked out again once
     * their checked flags are cleared.
     */
    public static final class LayerState {
        public final ChildDrawable[] children = new ChildDrawable[2];
        public boolean opacityChecked;
        public boolean statefulChecked;
        public boolean stateful;

        public LayerState() {
        }

        public LayerState(LayerState other) {
            for (int i = 0; i < children.length; i++) {
                ChildDrawable child = other.children[i];
                if (child != null && child.drawable != null) {
                    ChildDrawable copy = new ChildDrawable();
                    Drawable.ConstantState state = child.drawable.getConstantState();
                    copy.drawable = state != null ? state.newDrawable() : child.drawable;
                    children[i] = copy;
                }
            }
        }
    }

    public final LayerState layerState;
    /** The icon shape (or the device's icon mask) in its own 100 by 100 space. */
    private final Path systemMask;
    private final Path mask = new Path();
    private final Matrix maskMatrix = new Matrix();
    private final Rect layerBounds = new Rect();

    public AdaptiveLayers(LayerState state, Resources resources) {
        this.layerState = state != null ? new LayerState(state) : new LayerState();
        Path shape = AdaptiveIconSettings.Companion.currentShapePath();
        this.systemMask = shape != null ? shape : new AdaptiveIconDrawable(null, null).getIconMask();
        for (ChildDrawable child : layerState.children) {
            if (child != null) {
                child.drawable.setCallback(this);
            }
        }
    }

    /** Wraps a drawable as a layer of this icon; the caller puts it in a slot. */
    public ChildDrawable createChild(Drawable drawable) {
        ChildDrawable child = new ChildDrawable();
        child.drawable = drawable;
        drawable.setCallback(this);
        Rect bounds = getBounds();
        if (!bounds.isEmpty()) {
            updateLayerBounds(bounds);
            drawable.setBounds(layerBounds);
        }
        return child;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        updateLayerBounds(bounds);
        for (ChildDrawable child : layerState.children) {
            if (child != null) {
                child.drawable.setBounds(layerBounds);
            }
        }
        maskMatrix.setScale(bounds.width() / MASK_SIZE, bounds.height() / MASK_SIZE);
        maskMatrix.postTranslate(bounds.left, bounds.top);
        systemMask.transform(maskMatrix, mask);
    }

    private void updateLayerBounds(Rect bounds) {
        int insetX = (int) (bounds.width() * EXTRA_INSET_PERCENTAGE);
        int insetY = (int) (bounds.height() * EXTRA_INSET_PERCENTAGE);
        layerBounds.set(bounds.left - insetX, bounds.top - insetY,
                bounds.right + insetX, bounds.bottom + insetY);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(mask);
        for (ChildDrawable child : layerState.children) {
            if (child != null) {
                child.drawable.draw(canvas);
            }
        }
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        for (ChildDrawable child : layerState.children) {
            if (child != null) {
                child.drawable.setAlpha(alpha);
            }
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (ChildDrawable child : layerState.children) {
            if (child != null) {
                child.drawable.setColorFilter(colorFilter);
            }
        }
    }

    /** Anything outside the mask is transparent, so the icon as a whole never is opaque. */
    @Override
    public int getOpacity() {
        layerState.opacityChecked = true;
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        LayerState state = layerState;
        if (!state.statefulChecked) {
            boolean stateful = false;
            for (ChildDrawable child : state.children) {
                if (child != null && child.drawable.isStateful()) {
                    stateful = true;
                    break;
                }
            }
            state.stateful = stateful;
            state.statefulChecked = true;
        }
        return state.stateful;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean changed = false;
        for (ChildDrawable child : layerState.children) {
            if (child != null && child.drawable.isStateful() && child.drawable.setState(stateSet)) {
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
