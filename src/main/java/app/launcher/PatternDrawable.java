/*
 * Draws a symmetric 5 by 5 block pattern derived from an int seed. The low two bits pick one of
 * four colours. The next fifteen bits fill cells in the left three columns, and the right two
 * columns mirror the left two. onBoundsChange turns the pattern into cell rectangles for the
 * current bounds, and draw only paints that stored list.
 */
package app.launcher;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;

import kotlin.math.MathKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import dralalio.launcher.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PatternDrawable extends Drawable {
    public static final Companion Companion = new Companion(null);
    public final Context context;
    public final Paint paint;
    /**
     * Empty until onBoundsChange runs, so drawing before bounds are set paints nothing.
     */
    public List<Rect> rects;
    public final int pattern;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public PatternDrawable(Context context, int i) {
        this.context = context;
        this.paint = new Paint();
        this.rects = EmptyLists.EMPTY;
        // Keeps 15 bits, one for each cell in the 3 unmirrored columns, skipping bits 0 and 1
        // because they already chose the colour.
        this.pattern = (i >>> 2) & 32767;
        this.paint.setColor(ContextCompat.getColor(context,
                ((Number) CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.color.niagara_dark_blue),
                Integer.valueOf(R.color.niagara_mid_blue_variant), Integer.valueOf(R.color.niagara_mid_blue),
                Integer.valueOf(R.color.niagara_orange)}).get(i & 3)).intValue()));
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        Iterator<Rect> it = this.rects.iterator();
        while (it.hasNext()) {
            canvas.drawRect(it.next(), this.paint);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        // PixelFormat.TRANSLUCENT, because the cells leave parts of the bounds unpainted.
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (bounds == null) {
            return;
        }
        // About 27.8% of each dimension is left as margin, split evenly between the two sides. For
        // example, a width of 180 gives an inset of 25 on each side, a grid 130 wide, and cells 26
        // wide.
        int insetX = MathKt.roundToInt((bounds.width() * 0.2777778f) / 2.0f);
        int insetY = MathKt.roundToInt((bounds.height() * 0.2777778f) / 2.0f);
        Rect rect = new Rect(bounds.left + insetX, bounds.top + insetY, bounds.right - insetX, bounds.bottom - insetY);
        // Indexed as [column][row], and every cell starts false.
        Boolean[][] boolArr = new Boolean[5][];
        for (int i = 0; i < 5; i++) {
            Boolean[] boolArr2 = new Boolean[5];
            for (int i2 = 0; i2 < 5; i2++) {
                boolArr2[i2] = Boolean.FALSE;
            }
            boolArr[i] = boolArr2;
        }
        ArrayList<Rect> arrayList = new ArrayList<>(25);
        float width = rect.width() / 5.0f;
        float height = rect.height() / 5.0f;
        float top = rect.top;
        int bit = 0;
        // Bits are read row by row, three per row, so row 0 uses bits 0 to 2 and row 4 uses bits
        // 12 to 14. A pattern of 0b101 fills columns 0 and 2 in row 0, and the mirror then adds
        // column 4.
        for (int row = 0; row < 5; row++) {
            float left = rect.left;
            for (int column = 0; column < 5; column++) {
                // Column 3 copies column 1 and column 4 copies column 0 of the same row. Those
                // cells were already set earlier in this inner loop.
                if (column > 2) {
                    // Right columns mirror the left ones
                    boolArr[column][row] = boolArr[4 - column][row];
                } else {
                    if (((this.pattern >> bit) & 1) == 1) {
                        boolArr[column][row] = Boolean.TRUE;
                    }
                    bit++;
                }
                if (boolArr[column][row].booleanValue()) {
                    // Cell edges are rounded from running float positions, so neighbouring cells
                    // share an edge with no gap between them.
                    arrayList.add(new Rect(MathKt.roundToInt(left), MathKt.roundToInt(top),
                            MathKt.roundToInt(left + width), MathKt.roundToInt(top + height)));
                }
                left += width;
            }
            top += height;
        }
        this.rects = arrayList;
    }

    /**
     * Alpha is ignored; the paint keeps its opaque colour.
     */
    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int i) {
    }

    /**
     * Colour filters are ignored as well.
     */
    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
    }
}
