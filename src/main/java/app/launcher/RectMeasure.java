/*
 * Callback that reduces a RectF to a single float measurement.
 */
package app.launcher;

import android.graphics.RectF;

public interface RectMeasure {
    float measure(RectF rect);
}
