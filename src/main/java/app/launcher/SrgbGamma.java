/*
 * Exposes a shared GammaCodec that converts channel values between sRGB-encoded and linear form
 * using the piecewise sRGB curve.
 */
package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Objects;

public final class SrgbGamma {
    public static final GammaCodec Companion = new GammaCodec(null);

    public static final class GammaCodec {
        public GammaCodec(DefaultConstructorMarker mathUtils) {
        }

        // sRGB-encoded value to linear
        public final double decode(double d) {
            // Below the 0.04045 threshold the curve is linear; for example, 0.02 decodes to about
            // 0.00155.
            if (d >= 0.04045d) {
                return Math.pow((d + 0.055d) / 1.055d, 2.4d);
            }
            return d / 12.92d;
        }

        // Linear value to sRGB-encoded (exponent is 1 / 2.4)
        public static final double encode(GammaCodec codec, double d) {
            Objects.requireNonNull(codec);
            // Takes the codec explicitly and rejects null; below the threshold the curve is
            // linear, so 0.002 encodes to 0.02584.
            if (d >= 0.0031308d) {
                return (Math.pow(d, 0.4166666666666667d) * 1.055d) - 0.055d;
            }
            return d * 12.92d;
        }
    }
}
