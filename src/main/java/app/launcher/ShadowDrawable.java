/*
 * Draws a source drawable, rotated and optionally with a blurred, colored drop shadow, by
 * rendering it once into a bitmap kept in ShadowState and scaling that bitmap into the bounds on
 * each draw. ShadowState is the ConstantState handed out by getConstantState, so drawables built
 * from it share size, shadow settings, angle and the cached bitmap. Changing the shadow parameters
 * or the angle clears the cache, and the next draw rebuilds it. Factory reads blur radius and
 * offsets from integer resources and the shadow color from a theme attribute.
 */
package app.launcher;

import androidx.core.graphics.ColorUtils;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;

public final class ShadowDrawable extends Drawable {

    public static final Factory Companion = new Factory(null);

    /**
     * When true, draw logs exceptions instead of rethrowing them, and on API 26+ converts the
     * cached bitmap to a hardware bitmap.
     */
    public final boolean suppressErrors;
    /**
     * Shared with every drawable made from it, so writes here affect all of them.
     */
    public final ShadowState state;
    public final Paint paint;

    public ShadowDrawable(Drawable drawable, int blurRadius,
            int shadowDx, int shadowDy,
            int shadowColor,
            float angle,
            boolean suppressErrors,
            ShadowState state) {
        this.suppressErrors = suppressErrors;
        this.state = state;

        // Used only for the final bitmap blit; setAlpha and setColorFilter change this paint, not
        // the cached bitmap.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // A null drawable comes from ShadowState.newDrawable, which keeps the size and base state
        // already stored.
        if (drawable != null) {
            state.height = drawable.getIntrinsicHeight();
            state.width = drawable.getIntrinsicWidth();
            state.configFlags = drawable.getChangingConfigurations();
            state.baseState = drawable.getConstantState();
        }

        int color;
        // Here angle scales the shadow alpha, not the rotation: alpha 200 with angle 0.5 gives
        // (int)(200 * 0.5) = 100, RGB unchanged.
        if (angle == 1.0f) {
            color = shadowColor;
        } else {
            color = Color.alpha(shadowColor);
            color = (int) (color * angle);
            color = ColorUtils.setAlphaComponent(shadowColor, color);
        }
        // A changed shadow drops the cached bitmap
        if (state.shadowDx != shadowDx || state.shadowDy != shadowDy
                || state.blurRadius != blurRadius
                || state.shadowColor != shadowColor) {
            state.shadowDx = shadowDx;
            state.shadowDy = shadowDy;
            state.blurRadius = blurRadius;
            state.shadowColor = color;
            // Forces the next draw to rebuild the bitmap with the new values.
            state.cachedBitmap = null;
        }
        
    }

    public ShadowDrawable(Drawable drawable, int blurRadius,
            int shadowDx, int shadowDy,
            int shadowColor,
            float angle,
            boolean suppressErrors) {
        // Each drawable from this constructor gets its own fresh state, so state.angle starts at
        // 0.
        this(drawable, blurRadius, shadowDx, shadowDy, shadowColor, angle, suppressErrors, new ShadowState());
    }

    @Override
    public boolean canApplyTheme() {
        return state.canApplyTheme();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Empty bounds draw nothing and leave the cache unbuilt.
        if (bounds.isEmpty()) {
            return;
        }
        Bitmap bitmap = state.cachedBitmap;
        if (bitmap == null) {
            // Render the drawable and its rotated, blurred shadow once into a cached bitmap
            bitmap = Bitmap.createBitmap(state.width, state.height, Bitmap.Config.ARGB_8888);
            Canvas bc = new Canvas(bitmap);
            bc.save();
            float angleRad = (float)(state.angle * Math.PI / 180);
            // A zero blur radius or a fully transparent shadow color skips the shadow entirely.
            boolean isShadowVisible = (state.blurRadius > 0) && (Color.alpha(state.shadowColor) > 0);
            // Without a shadow the source is drawn already rotated; with one, the first draw stays
            // unrotated and only serves to extract the alpha mask.
            if (!isShadowVisible) {
                bc.rotate(state.angle, state.width / 2, state.height / 2);
            }
            // mutate keeps changes to this copy from reaching other drawables made from baseState.
            Drawable d = state.baseState.newDrawable().mutate();
            d.setBounds(0, 0, state.width, state.height);
            d.draw(bc);
            if (isShadowVisible) {
                Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                shadowPaint.setMaskFilter(new BlurMaskFilter(state.blurRadius, BlurMaskFilter.Blur.NORMAL));
                int[] offset = new int[2];
                // Produces a blurred alpha mask; offset receives the mask's position relative to
                // the bitmap, since blurring can spread it past the edges.
                Bitmap shadow = bitmap.extractAlpha(shadowPaint, offset);
                shadowPaint.setMaskFilter(null);
                shadowPaint.setColor(state.shadowColor);
                // Clears the first, unrotated render so only the shadow and the rotated source
                // remain.
                bitmap.eraseColor(Color.TRANSPARENT);
                bc.rotate(state.angle, state.width / 2, state.height / 2);
                // Counter-rotates the offset so that after the canvas rotation the shadow still
                // lands at (shadowDx, shadowDy) on screen: angle 90, dx 0, dy 4 gives (4, 0),
                // which the 90° rotation turns back into (0, 4).
                float dx = (float)(Math.sin(angleRad) * state.shadowDy + Math.cos(angleRad) * state.shadowDx);
                float dy = (float)(Math.cos(angleRad) * state.shadowDy - Math.sin(angleRad) * state.shadowDx);
                bc.drawBitmap(shadow, offset[0] + dx, offset[1] + dy, shadowPaint);
                d.draw(bc);
            }
            // A hardware copy is immutable and cannot be drawn into; this happens only for
            // error-suppressing drawables.
            if (ApiLevels.isAtLeastApi26 && suppressErrors) {
                bitmap = bitmap.copy(Bitmap.Config.HARDWARE, false);
            }
            state.cachedBitmap = bitmap;
            bc.restore();
        }
        try {
            // Scales the cached bitmap into the bounds using paint's alpha and color filter.
            canvas.drawBitmap(bitmap, null, bounds, paint);
        } catch (Exception e) {
            if (!suppressErrors) {
                throw e;
            }
            ErrorLogger.logWithLevel(e, null, 1);
        }
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    @Override
    public int getIntrinsicHeight() {
        return state.height;
    }

    @Override
    public int getIntrinsicWidth() {
        return state.width;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Unlike the constructor's angle, this sets the rotation in degrees and rebuilds the cache
     * when it changes.
     */
    public final void setAngle(float angle) {
        if (state.angle != angle) {
            state.angle = angle;
            state.cachedBitmap = null;
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    public static final class Factory {

        public Factory(DefaultConstructorMarker marker) {
        }

        public final static ShadowDrawable create(Factory factory, 
                int icon, 
                Context context, 
                float angle,
                int skipOverlayCheck) {
            // Bit 4 of skipOverlayCheck forces full shadow alpha.
            if ((skipOverlayCheck & 4) != 0) {
                angle = 1.0f;
            }
            Object resolverInstance = ContextCompat.class;
            return factory.createShadow(ContextCompat.getDrawable(context, icon), context, angle);
        }

        public final ShadowDrawable createShadow(Drawable source, Context context, float angle) {
            Resources resources = context.getResources();
            int blurRadius = resources.getInteger(R.integer.shadow_radius);
            int dx = resources.getInteger(R.integer.shadow_dx);
            int dy = resources.getInteger(R.integer.shadow_dy);
            Integer shadowColor;
            // Missing attribute yields color 0, which is fully transparent, so draw skips the
            // shadow.
            TypedArray typedArray = context.obtainStyledAttributes(new int[] {R.attr.shadowColorOnWallpaper});
            try {
                shadowColor = typedArray.getColor(0, 0);
            } finally {
                typedArray.recycle();
            }
            // Errors are suppressed until LauncherApplication.isStarted is set.
            boolean suppressErrors = !LauncherApplication.isStarted;
            return new ShadowDrawable(source, blurRadius, dx, dy, shadowColor, angle, suppressErrors);
        }
    }

    public static final class ShadowState extends ConstantState {

        public int width;
        public int height;
        public int shadowDx;
        public int shadowDy;
        public int shadowColor;
        public int blurRadius;
        public float angle;

        public int configFlags;
        public ConstantState baseState;

        /**
         * Null means the next draw must render it again.
         */
        public Bitmap cachedBitmap;

        @Override
        public int getChangingConfigurations() {
            return configFlags;
        }

        @Override
        public Drawable newDrawable() {
            // Passes angle 1.0 so the stored shadowColor is kept as is.
            return new ShadowDrawable(null, blurRadius, shadowDx, shadowDy, shadowColor, 1.0f, false, this);
        }

        @Override
        public boolean canApplyTheme() {
            return true;
        }
    }
}
