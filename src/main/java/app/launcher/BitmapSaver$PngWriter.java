/*
 * Receives an OutputStream, typically from FileStore.save via BitmapSaver, compresses the held
 * bitmap into it, and returns Unit.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.graphics.Bitmap;

import java.io.OutputStream;

// Writes the bitmap as a lossless PNG to the given stream
public final class BitmapSaver$PngWriter extends FunctionBase implements Function1 {
    public final Bitmap val$bitmap;

    @Override
    public Object invoke(Object obj) {
        OutputStream output = (OutputStream) obj;
        // PNG ignores the quality argument, so 100 has no effect on the output.
        val$bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return Unit.INSTANCE;
    }

    public BitmapSaver$PngWriter(Bitmap bitmap) {
        super(1);
        this.val$bitmap = bitmap;
    }
}
