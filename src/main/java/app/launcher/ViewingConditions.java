package app.launcher;

/**
 * The viewing conditions of the CAM16 colour appearance model, with the values derived from them
 * that the model's conversions use. DEFAULT is sRGB's: D65 white, an adapting luminance of 200/π
 * nits times the luminance of L* 50, an L* 50 background, average surround, no discounting.
 */
public final class ViewingConditions {
    public static final ViewingConditions DEFAULT = make(ColorMatrices.whitePointD65,
            (float) (200.0 / Math.PI * ColorMatrices.yFromLStar(50.0f) / 100.0), 50.0f, 2.0f, false);

    public final float n;
    /** The exponent base of the model's hue eccentricity term: the background factor n. */
    public final float nExp;
    public final float aw;
    public final float nbb;
    public final float ncb;
    public final float c;
    public final float nc;
    public final float[] rgbD;
    public final float fl;
    public final float flRoot;
    public final float z;

    public ViewingConditions(float n, float aw, float nbb, float ncb, float c, float nc, float[] rgbD, float fl,
            float flRoot, float z) {
        this.n = n;
        this.nExp = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }

    /**
     * Conditions for a white point (XYZ), an adapting luminance in nits, a background L*, a
     * surround from 0 (dark) to 2 (average), and whether the illuminant is discounted.
     */
    public static ViewingConditions make(float[] whitePoint, float adaptingLuminance, float backgroundLstar,
            float surround, boolean discountingIlluminant) {
        float[][] matrix = ColorMatrices.xyzToCone;
        float rW = whitePoint[0] * matrix[0][0] + whitePoint[1] * matrix[0][1] + whitePoint[2] * matrix[0][2];
        float gW = whitePoint[0] * matrix[1][0] + whitePoint[1] * matrix[1][1] + whitePoint[2] * matrix[1][2];
        float bW = whitePoint[0] * matrix[2][0] + whitePoint[1] * matrix[2][1] + whitePoint[2] * matrix[2][2];
        float f = 0.8f + surround / 10.0f;
        float c = f >= 0.9f ? lerp(0.59f, 0.69f, (f - 0.9f) * 10.0f) : lerp(0.525f, 0.59f, (f - 0.8f) * 10.0f);
        float d = discountingIlluminant ? 1.0f
                : f * (1.0f - (1.0f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f));
        d = Math.max(0.0f, Math.min(1.0f, d));
        float nc = f;
        float[] rgbD = {
                100.0f / rW * d + 1.0f - d,
                100.0f / gW * d + 1.0f - d,
                100.0f / bW * d + 1.0f - d
        };
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        float fl = k4 * adaptingLuminance + 0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance);
        float n = ColorMatrices.yFromLStar(backgroundLstar) / whitePoint[1];
        float z = 1.48f + (float) Math.sqrt(n);
        float nbb = 0.725f / (float) Math.pow(n, 0.2);
        float ncb = nbb;
        float[] rgbAFactors = {
                (float) Math.pow(fl * rgbD[0] * rW / 100.0, 0.42),
                (float) Math.pow(fl * rgbD[1] * gW / 100.0, 0.42),
                (float) Math.pow(fl * rgbD[2] * bW / 100.0, 0.42)
        };
        float[] rgbA = {
                400.0f * rgbAFactors[0] / (rgbAFactors[0] + 27.13f),
                400.0f * rgbAFactors[1] / (rgbAFactors[1] + 27.13f),
                400.0f * rgbAFactors[2] / (rgbAFactors[2] + 27.13f)
        };
        float aw = (2.0f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]) * nbb;
        return new ViewingConditions(n, aw, nbb, ncb, c, nc, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }

    private static float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }
}
