/*
 * Draws the current scrollbar section centred in a circular background: a text section as text, an
 * icon section as a square icon tinted with tintColor. The handle stays invisible until
 * setCurrentSection gives it a section; the first non-null section shows it and starts a 0-to-1
 * press animator whose frames go to AnimationUpdateListener. The icon size comes from the text
 * paint's font metrics, and each IconSection caches its tinted drawable together with the colour
 * it was tinted with.
 */
package dralalio.launcher.scrollbar;

import androidx.core.graphics.drawable.DrawableCompat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.view.ViewPropertyAnimatorCompat;
import app.launcher.IconSection;
import androidx.core.view.ViewCompat;
import app.launcher.SortCategory;
import app.launcher.AnimationUpdateListener;
import app.launcher.TextSection;

import dralalio.launcher.R;
import dralalio.launcher.core.LauncherApplication;

import java.util.WeakHashMap;

/**
 * Draw a section specification in a circle which is also styled (size, color).
 */
public final class ScrollbarHandle extends View {

    public static final class Companion {
    }
    public static final Companion Companion = new Companion();

    /**
     * The icon's left edge, rewritten on each icon draw.
     */
    public float handleLeft = 0f;
    /**
     * Reused on each draw, first for the clip size, then for the measured text, so onDraw
     * allocates no Rect.
     */
    public final Rect textBounds = new Rect();
    public final @NonNull Paint textPaint;
    public final @NonNull ValueAnimator pressAnimator;

    public ScrollbarHandle(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);

        // This paint keeps the default typeface; handleSize is measured from it, while the copy
        // below gets the font manager's typeface for drawing.
        Paint temp = new Paint();
        temp.setAntiAlias(true);
        temp.setTextSize(getResources().getDimensionPixelSize(R.dimen.scrollbar_handle_text_size));
        temp.setTextAlign(Paint.Align.LEFT);

        Paint paint = new Paint(temp);
        Typeface tf = LauncherApplication.Companion.getComponent(context).fontManager.getFontSet().getTypeface(true, false);

        paint.setTypeface(tf);

        textPaint = paint;
        pressAnimator = ValueAnimator.ofFloat(0f, 1f);
        setBackgroundResource(R.drawable.circle_dark_white);
        setVisibility(View.INVISIBLE);

        Resources res = context.getResources();

        float elevation = res.getDimensionPixelSize(R.dimen.scrollbar_handle_elevation);
        // With an ascent of -30 and a descent of 8, textSize is 38 and handleSize is 30.4.
        Paint.FontMetrics metrics = temp.getFontMetrics();
        float textSize = metrics.descent - metrics.ascent;
        // Use diameter = text size * 0.8f
        handleSize = textSize * 0.8f;

        pressAnimator.setDuration(res.getInteger(R.integer.scrollbar_animation_time_press));
        pressAnimator.addUpdateListener(new AnimationUpdateListener(this));

        // Elevation is set through the compat layer so it also works on older platforms.
        ViewCompat.setElevation(this, elevation);
    }

    @Override
    public void onDraw(@NonNull final Canvas canvas) {
        super.onDraw(canvas);

        final SortCategory section = currentSection;
        if (section == null) {
            return;
        }

        if (section instanceof TextSection) {
            final String text = ((TextSection) section).text;

            // The clip size must be read before getTextBounds overwrites textBounds.
            canvas.getClipBounds(textBounds);
            final int cHeight = textBounds.height();
            final int cWidth = textBounds.width();

            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // Width sets the horizontal centre and height the vertical one, so the text is centred
            // whatever the handle's shape.
            final float x = cWidth / 2f - textBounds.width() / 2f - textBounds.left;
            // With cHeight 100 and bounds top -30 and bottom 0, y = 50 + 15 - 0 = 65, so the
            // glyphs span 35 to 65.
            final float y = cHeight / 2f + textBounds.height() / 2f - textBounds.bottom;
            canvas.drawText(text, x, y, textPaint);

        } else if (section instanceof IconSection) {
            final IconSection iconSection = (IconSection) section;
            final int color = tintColor;
            // Re-tint the icon only when the requested color changed.
            final Integer lastColor = iconSection.tintedColor;
            // A null cached colour means the icon was never tinted.
            if (lastColor == null || lastColor.intValue() != color) {
                iconSection.tintedColor = color;
                // mutate keeps the tint from reaching other drawables that share the icon's
                // constant state; any previous tint list is cleared before the new colour is
                // applied.
                Drawable wrapped = DrawableCompat.wrap(iconSection.icon.mutate());
                wrapped.setTintList(null);
                wrapped.setTint(color);
                iconSection.tintedIcon = wrapped;
            }
            Drawable tinted = iconSection.tintedIcon;
            // With a width of 60 and handleSize 30.4, handleLeft = 14.8 - 1 = 13.8, which the int
            // cast below truncates to 13.
            float core = (getWidth() - handleSize) / 2f - 1;
            handleLeft = core;
            float top = (getHeight() - handleSize) / 2f;
            float right = handleLeft + handleSize;
            float bottom = top + handleSize;
            tinted.setBounds((int) handleLeft, (int) top, (int) right, (int) bottom);
            tinted.draw(canvas);
        }
    }

    public final void setCurrentSection(@Nullable final SortCategory newSection) {
        final SortCategory oldSection = currentSection;

        // A null-to-section change shows the handle and animates it, a section-to-null change
        // hides it, and a change between two sections only swaps the section.
        if (oldSection != newSection) {
            if (newSection == null) {
                setVisibility(View.INVISIBLE);
            } else if (oldSection == null) {
                setVisibility(View.VISIBLE);
                pressAnimator.start();
            }
            currentSection = newSection;
        }

        // The handle redraws even when the section is unchanged, for example after tintColor
        // changes.
        invalidate();
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets the framework apply alpha without an offscreen buffer.
        return false;
    }
    /**
     * The current section, determines how the handle is drawn. Set to `null` to make the handle
     * invisible.
     */
    public SortCategory currentSection;

    /**
     * The color to tint the drawable if [currentSection] has a drawable assigned.
     */
    public int tintColor;

    /**
     * The size of the drawn icon, in both width and height.
     */
    public float handleSize;
}
