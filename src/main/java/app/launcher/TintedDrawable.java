/*
 * Wraps a single child drawable and forwards drawing, bounds, alpha, state and level to it. It
 * registers itself as the child's callback, so the child's redraw and animation requests pass up
 * through this wrapper. The tint is a PorterDuff colour filter on the child, rebuilt from the
 * shared state's tint list each time the drawable state, the tint list or the mode changes. Cached
 * colour and mode keep an unchanged tint from making a new filter.
 */
package app.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * A drawable that draws another one through a tint: the tint list and mode live in a
 * {@link TintedDrawableState}, so copies made from the constant state share them. The companion
 * makes the icons drawn on the wallpaper, tinted with the theme's primary text color.
 */
public class TintedDrawable extends Drawable implements Drawable.Callback {
    public static final Companion Companion = new Companion();

    /**
     * Holds the tint list, the tint mode and the child's constant state; copies built from this
     * state share it.
     */
    public final TintedDrawableState state;
    public Drawable drawable;
    private int currentColor;
    private PorterDuff.Mode currentMode;
    private boolean mutated;
    private boolean tintApplied;

    /**
     * When the state has a child constant state, a fresh child is built from it, through res when
     * one is given.
     */
    public TintedDrawable(TintedDrawableState state, Resources res) {
        this.state = state;
        if (state != null && state.delegate != null) {
            setWrapped(res != null ? state.delegate.newDrawable(res) : state.delegate.newDrawable());
        }
    }

    public TintedDrawable(Drawable drawable) {
        this.state = new TintedDrawableState(null);
        setWrapped(drawable);
    }

    public final void setWrapped(Drawable wrapped) {
        // Detaches the old child, so it no longer invalidates or schedules through this wrapper.
        if (drawable != null) drawable.setCallback(null);
        drawable = wrapped;
        if (wrapped != null) {
            wrapped.setCallback(this);
            // The new child takes this drawable's visibility, state, level and bounds, so swapping
            // children changes nothing on screen until the next draw.
            wrapped.setVisible(isVisible(), true);
            wrapped.setState(getState());
            wrapped.setLevel(getLevel());
            wrapped.setBounds(getBounds());
            // Recorded so the constant state can build copies that wrap their own new child.
            state.delegate = wrapped.getConstantState();
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) drawable.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (drawable != null) drawable.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable != null ? drawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable != null ? drawable.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (drawable != null) drawable.setColorFilter(colorFilter);
    }

    @Override
    @SuppressWarnings("deprecation")
    public int getOpacity() {
        return drawable != null ? drawable.getOpacity() : android.graphics.PixelFormat.TRANSPARENT;
    }

    @Override
    public int getChangingConfigurations() {
        // Both the wrapper's own configurations and those of the shared state are reported, so a
        // configuration change that affects either one reloads the drawable.
        return super.getChangingConfigurations() | state.getChangingConfigurations();
    }

    @Override
    public ConstantState getConstantState() {
        // With no child constant state nothing could be rebuilt, so null is returned and callers
        // cannot make copies.
        return state.delegate != null ? state : null;
    }

    @Override
    public Drawable mutate() {
        // The flag keeps the child from being mutated more than once.
        if (!mutated && super.mutate() == this) {
            if (drawable != null) drawable.mutate();
            mutated = true;
        }
        return this;
    }

    @Override
    public boolean isStateful() {
        final ColorStateList tint = state.tint;
        return (tint != null && tint.isStateful()) || (drawable != null && drawable.isStateful());
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        final boolean changed = drawable != null && drawable.setState(stateSet);
        // The tint is updated even when the child ignores the new state, and the result is true if
        // either changed, so the framework redraws.
        return updateTint(stateSet) || changed;
    }

    @Override
    public void setTintList(ColorStateList tint) {
        state.tint = tint;
        updateTint(getState());
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        state.tintMode = tintMode;
        updateTint(getState());
    }

    /** Applies the tint color for the state as a color filter; true when it changed. */
    private boolean updateTint(int[] stateSet) {
        final ColorStateList tint = state.tint;
        final PorterDuff.Mode mode = state.tintMode;
        if (tint == null || mode == null) {
            tintApplied = false;
            // With no tint list or no mode, any tint filter on the child is removed.
            clearColorFilter();
            return false;
        }
        final int color = tint.getColorForState(stateSet, tint.getDefaultColor());
        // The flag forces the first application, because currentColor starts at 0 and could
        // otherwise match a transparent tint. Example: a list made by withAlpha(128) on white
        // gives 0x80FFFFFF with SRC_IN. The first call sets the filter, and a repeat call with the
        // same colour and mode returns false.
        if (!tintApplied || color != currentColor || mode != currentMode) {
            setColorFilter(new PorterDuffColorFilter(color, mode));
            currentColor = color;
            currentMode = mode;
            tintApplied = true;
            return true;
        }
        return false;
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

    /** Makes tinted drawables for icons shown on the wallpaper. */
    public static final class Companion {
        private Companion() {
        }

        /** The drawable resource tinted with the primary text color at the given alpha. */
        public Drawable create(int resId, Context context, float alpha) {
            final Drawable drawable = ContextCompat.getDrawable(context, resId);
            return drawable == null ? null : tint(drawable, context, alpha);
        }

        /** The drawable (mutated) tinted with the primary text color at the given alpha, 0 to 1. */
        public Drawable tint(Drawable drawable, Context context, float alpha) {
            // The child is mutated, so its colour filter does not spread to other drawables loaded
            // from the same resource.
            final TintedDrawable tinted = new TintedDrawable(drawable.mutate());
            // Alpha 0 to 1 is scaled to 0 to 255. For example, 0.5 gives round(127.5) = 128.
            tinted.setTintList(primaryTextColor(context).withAlpha(Math.round(alpha * 255f)));
            tinted.setTintMode(PorterDuff.Mode.SRC_IN);
            return tinted;
        }

        private static ColorStateList primaryTextColor(Context context) {
            final TypedArray attrs = context.obtainStyledAttributes(new int[] {android.R.attr.textColorPrimary});
            try {
                final ColorStateList color = attrs.getColorStateList(0);
                // If the theme has no primary text colour, opaque white is used.
                return color != null ? color : ColorStateList.valueOf(0xFFFFFFFF);
            } finally {
                attrs.recycle();
            }
        }
    }
}
