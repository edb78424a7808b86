/*
 * Builds the color filter that draws icons in gray: each color channel is first halved and lifted
 * toward the top of its range, then fully desaturated, leaving alpha unchanged.
 */
package app.launcher;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import java.util.Objects;

public final class GrayscaleFilterSupplier extends FunctionBase implements ValueProvider3 {

    public static final GrayscaleFilterSupplier INSTANCE = new GrayscaleFilterSupplier();

    public GrayscaleFilterSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        Objects.requireNonNull(BitmapDrawableWrapper.Companion);
        ColorMatrix colorMatrix = new ColorMatrix();
        float[] array = colorMatrix.getArray();
        array[0] = 0.5f;
        array[6] = 0.5f;
        array[12] = 0.5f;
        // With scale 0.5 and offset 127.5, a channel value of 0 becomes 127.5 and 255 stays 255,
        // so every color is lightened.
        array[4] = 127.5f;
        array[9] = 127.5f;
        array[14] = 127.5f;
        ColorMatrix colorMatrix2 = new ColorMatrix();
        colorMatrix2.setSaturation(0.0f);
        // preConcat applies the lightening before the zero saturation turns the result gray.
        colorMatrix2.preConcat(colorMatrix);
        return new ColorMatrixColorFilter(colorMatrix2);
    }
}
