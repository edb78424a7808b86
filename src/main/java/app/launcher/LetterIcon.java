/*
 * Draws a filled circle in the background colour with one upper-cased letter centred in it, plus
 * an optional ring in the text colour. The constructor fixes both paints' colours and the typeface
 * once. Every draw works out the sizes again from the current bounds, so the icon scales to
 * whatever bounds it is given. setAlpha and setColorFilter apply to both paints and ask for a
 * redraw.
 */
package app.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A round badge in the background colour with one letter in the text colour, for an item that has
 * no picture of its own. An outline, when asked for, rings the badge in the text colour.
 */
public final class LetterIcon extends Drawable {
    public final Context context;
    public final String letter;
    public final int textColor;
    public final int backgroundColor;
    public final Typeface typeface;
    public final boolean outlined;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    public LetterIcon(Context context, char letter, int textColor, int backgroundColor, Typeface typeface, boolean outlined) {
        this.context = context;
        this.letter = String.valueOf(Character.toUpperCase(letter));
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.typeface = typeface;
        this.outlined = outlined;
        backgroundPaint.setColor(backgroundColor);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // With no typeface given, the letter falls back to a bold default face.
        textPaint.setTypeface(typeface != null ? typeface : Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    public LetterIcon(Context context, char letter, int textColor, int backgroundColor) {
        this(context, letter, textColor, backgroundColor, null, false);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The circle fits the shorter side: bounds of 100 by 80 give a radius of 40, so it touches
        // only the top and bottom edges.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        canvas.drawCircle(cx, cy, radius, backgroundPaint);
        if (outlined) {
            // A copy is stroked so textPaint keeps its fill style for the letter below.
            Paint outline = new Paint(textPaint);
            outline.setStyle(Paint.Style.STROKE);
            outline.setStrokeWidth(radius / 12f);
            // A stroke is centred on its path, so the ring is inset by half its width to stay
            // inside the circle: radius 40 gives a width of about 3.33, drawn at about 38.33.
            canvas.drawCircle(cx, cy, radius - outline.getStrokeWidth() / 2f, outline);
        }
        textPaint.setTextSize(radius);
        textPaint.getTextBounds(letter, 0, letter.length(), textBounds);
        // Text bounds are measured from the baseline, so subtracting their centre puts the glyph's
        // middle on cy: a top of -30 and a bottom of 0 put the baseline at cy + 15.
        canvas.drawText(letter, cx, cy - textBounds.exactCenterY(), textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
