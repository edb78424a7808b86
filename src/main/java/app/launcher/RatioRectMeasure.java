/*
 * Value object that measures a rectangle as its height times a fixed ratio. For example, height
 * 200 with ratio 0.5 gives 100.
 */
package app.launcher;

import android.graphics.RectF;

import java.util.Arrays;

public final class RatioRectMeasure implements RectMeasure {
    public final float ratio;

    public RatioRectMeasure(float f) {
        this.ratio = f;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RatioRectMeasure)) {
            return false;
        }
        // Equality compares ratios with float ==, so instances are equal exactly when their ratios
        // compare equal.
        if (!(this.ratio == ((RatioRectMeasure) obj).ratio)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.ratio)});
    }

    @Override
    public final float measure(RectF rectF) {
        return rectF.height() * this.ratio;
    }
}
