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
 * A round avatar showing one letter: a circle in the background colour with the letter centred on
 * it in the letter colour.
 */
public class LetterAvatar extends Drawable {
    public final Context context;
    public final char letter;
    public final int letterColor;
    public final int backgroundColor;
    public final Typeface typeface;
    public final boolean keepCase;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final String text;

    public LetterAvatar(Context context, char letter, int letterColor, int backgroundColor, Typeface typeface, boolean keepCase) {
        this.context = context;
        this.letter = letter;
        this.letterColor = letterColor;
        this.backgroundColor = backgroundColor;
        this.typeface = typeface;
        this.keepCase = keepCase;
        // The letter is shown in capitals unless the caller keeps its case.
        this.text = keepCase ? String.valueOf(letter) : String.valueOf(letter).toUpperCase();
        circlePaint.setColor(backgroundColor);
        textPaint.setColor(letterColor);
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The form with defaults: bit 0x10 of defaults gives the bold default typeface, bit 0x20 a
     * capital letter.
     */
    public LetterAvatar(Context context, char letter, int letterColor, int backgroundColor, Typeface typeface, boolean keepCase, int defaults) {
        this(context, letter, letterColor, backgroundColor,
                (defaults & 0x10) != 0 ? Typeface.DEFAULT_BOLD : typeface,
                (defaults & 0x20) == 0 && keepCase);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The letter takes half the circle's diameter.
        textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) * 0.5f);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        canvas.drawCircle(cx, cy, Math.min(bounds.width(), bounds.height()) / 2f, circlePaint);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        canvas.drawText(text, cx, cy + textBounds.height() / 2f, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
