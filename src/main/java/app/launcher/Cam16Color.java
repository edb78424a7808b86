package app.launcher;

import androidx.core.graphics.ColorUtils;

import android.graphics.Color;

/** Color appearance values: hue, chroma, lightness and the uniform J*, a*, b* coordinates. */
public class Cam16Color {
    /**
     * The a* coordinate: both factories pass M* times the cosine of the hue, and blueYellowAxis
     * receives M* times the sine.
     */
    public final float redGreenAxis;

    public final float blueYellowAxis;

    public final float chroma;

    /**
     * In degrees; fromArgb wraps negative angles into [0, 360), while fromJch stores whatever hue
     * it is given.
     */
    public final float hue;

    public final float lightness;

    /**
     * J* = 1.7·J / (1 + 0.007·J); for lightness 50 that is 85 / 1.35 ≈ 62.96.
     */
    public final float jstar;

    /**
     * Skips the RGB pipeline entirely and always uses DEFAULT; the hue is used as given, in
     * degrees, for a* and b*.
     */
    public static Cam16Color fromJch(float lightness, float chroma, float hue) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float scale = 4.0F / viewingConditions.n;
        double lightnessRatio = lightness / 100.0;
        float rootTerm = scale * (float) Math.sqrt(lightnessRatio);
        float brightnessBase = (viewingConditions.c + 4.0F) * rootTerm;
        float fl = viewingConditions.fl;
        float colorfulness = chroma * fl;
        float saturation = (float) Math.sqrt(chroma / (float) Math.sqrt(lightnessRatio) * viewingConditions.n
                / (viewingConditions.c + 4.0F)) * 50.0F;
        // M* = ln(1 + 0.0228·M) times 43.85965, the reciprocal of 0.0228; colorfulness 0 gives M*
        // = 0 and so a* = b* = 0.
        float mstar = (float) Math.log(colorfulness * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * hue / 180.0F;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new Cam16Color(hue, chroma, lightness, brightnessBase * fl, colorfulness, saturation,
                1.7F * lightness / (0.007F * lightness + 1.0F), astar, bstar);
    }

    // Brightness, colorfulness and saturation are accepted but not kept.
    public Cam16Color(float h, float chroma, float lightness, float brightness, float colorfulness,
            float saturation, float jstar, float a, float b) {
        this.hue = h;
        this.chroma = chroma;
        this.lightness = lightness;
        this.jstar = jstar;
        this.redGreenAxis = a;
        this.blueYellowAxis = b;
    }

    /**
     * Only the red, green and blue channels enter the conversion; alpha is ignored.
     */
    public static Cam16Color fromArgb(int argb) {
        ViewingConditions conditions = ViewingConditions.DEFAULT;
        float linearRed = ColorMatrices.linearize(Color.red(argb));
        float linearGreen = ColorMatrices.linearize(Color.green(argb));
        float linearBlue = ColorMatrices.linearize(Color.blue(argb));
        float[][] rgbToXyz = ColorMatrices.rgbToXyz;
        float x = rgbToXyz[0][0] * linearRed + rgbToXyz[0][1] * linearGreen + rgbToXyz[0][2] * linearBlue;
        float y = rgbToXyz[1][0] * linearRed + rgbToXyz[1][1] * linearGreen + rgbToXyz[1][2] * linearBlue;
        float z = linearRed * rgbToXyz[2][0] + linearGreen * rgbToXyz[2][1] + linearBlue * rgbToXyz[2][2];
        float[][] xyzToCone = ColorMatrices.xyzToCone;
        float coneR = x * xyzToCone[0][0] + y * xyzToCone[0][1] + z * xyzToCone[0][2];
        float coneG = x * xyzToCone[1][0] + y * xyzToCone[1][1] + z * xyzToCone[1][2];
        float coneB = x * xyzToCone[2][0] + y * xyzToCone[2][1] + z * xyzToCone[2][2];
        // Chromatic adaptation
        float[] rgbD = conditions.rgbD;
        float adaptedR = rgbD[0] * coneR;
        float adaptedG = rgbD[1] * coneG;
        float adaptedB = rgbD[2] * coneB;
        float flRoot = conditions.flRoot;
        // Math.abs keeps the base of pow non-negative, because a negative base with exponent 0.42
        // gives NaN; signum puts the sign back below.
        float factorR = (float) Math.pow(Math.abs(adaptedR) * flRoot / 100.0, 0.42);
        float factorG = (float) Math.pow(Math.abs(adaptedG) * flRoot / 100.0, 0.42);
        float factorB = (float) Math.pow(Math.abs(adaptedB) * flRoot / 100.0, 0.42);
        // Post-adaptation nonlinear compression
        float compressedR = Math.signum(adaptedR) * 400.0F * factorR / (factorR + 27.13F);
        float compressedG = Math.signum(adaptedG) * 400.0F * factorG / (factorG + 27.13F);
        float compressedB = Math.signum(adaptedB) * 400.0F * factorB / (factorB + 27.13F);
        // Opponent axes: a = (11R − 12G + B) / 11 and b = (R + G − 2B) / 9, so equal compressed
        // channels give a = b = 0.
        float a = (float) (compressedG * -12.0 + compressedR * 11.0 + compressedB) / 11.0F;
        float b = (float) (compressedR + compressedG - compressedB * 2.0) / 9.0F;
        float scaledG = compressedG * 20.0F;
        float u = (21.0F * compressedB + (compressedR * 20.0F + scaledG)) / 20.0F;
        float p2 = (compressedR * 40.0F + scaledG + compressedB) / 20.0F;
        float hue = (float) Math.atan2(b, a) * 180.0F / 3.1415927F;
        // atan2 gives −180..180 degrees, so −90 becomes 270.
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;
        // Lightness = 100·(p2·aw / c)^(n·z) with the condition fields as named; toArgb inverts
        // this exact expression.
        float lightness = (float) Math.pow(p2 * conditions.aw / conditions.c,
                conditions.n * conditions.z) * 100.0F;
        float rootTerm = 4.0F / conditions.n * (float) Math.sqrt(lightness / 100.0F);
        float brightness = (conditions.c + 4.0F) * rootTerm * conditions.fl;
        // Hues below 20.14 are taken one full turn higher before the cosine; t scales the a/b
        // magnitude by this hue factor and the condition constants, then divides by u + 0.305.
        float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * conditions.nc * conditions.ncb
                * (float) Math.sqrt(b * b + a * a) / (u + 0.305F);
        // Chroma = (1.64 − 0.29^nExp)^0.73 · t^0.9 · sqrt(J/100).
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, conditions.nExp), 0.73) * (float) Math.pow(t, 0.9);
        float chroma = alpha * (float) Math.sqrt(lightness / 100.0);
        float colorfulness = chroma * conditions.fl;
        float saturation = (float) Math.sqrt(alpha * conditions.n / (conditions.c + 4.0F)) * 50.0F;
        float mstar = (float) Math.log(0.0228F * colorfulness + 1.0F) * 43.85965F;
        return new Cam16Color(hue, chroma, lightness, brightness, colorfulness, saturation,
                1.7F * lightness / (0.007F * lightness + 1.0F), mstar * (float) Math.cos(hueRadians),
                mstar * (float) Math.sin(hueRadians));
    }

    public int toArgb(ViewingConditions conditions) {
        float chroma = this.chroma;
        double lightnessValue;
        float alpha;
        // Zero chroma or lightness sets alpha to 0 instead of dividing by sqrt(0); t is then 0,
        // which zeroes gamma's numerator and with it a and b.
        if (chroma != 0.0 && (lightnessValue = this.lightness) != 0.0) {
            alpha = chroma / (float) Math.sqrt(lightnessValue / 100.0);
        } else {
            alpha = 0.0F;
        }
        // Inverts fromArgb's step: t = (alpha / (1.64 − 0.29^nExp)^0.73)^(1/0.9).
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, conditions.nExp), 0.73),
                1.1111111111111112);
        double hueRadians = hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        // ac and p2 reverse fromArgb's lightness step: p2 = c·(J/100)^(1/(n·z)) / aw.
        float ac = conditions.c * (float) Math.pow(lightness / 100.0, 1.0 / conditions.n / conditions.z);
        float p1 = eHue * 3846.1538F * conditions.nc * conditions.ncb;
        float p2 = ac / conditions.aw;
        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
        float a = hCos * gamma;
        float b = gamma * hSin;
        float scaledP2 = p2 * 460.0F;
        // Fixed linear combinations over 1403 rebuild the compressed channels from p2, a and b;
        // with a = b = 0 all three equal 460·p2/1403.
        float adaptedR = (288.0F * b + (451.0F * a + scaledP2)) / 1403.0F;
        float adaptedG = (scaledP2 - 891.0F * a - 261.0F * b) / 1403.0F;
        float adaptedB = (scaledP2 - a * 220.0F - b * 6300.0F) / 1403.0F;
        // Undo the nonlinear compression
        float baseR = (float) Math.max(0.0, Math.abs(adaptedR) * 27.13 / (400.0 - Math.abs(adaptedR)));
        float signumR = Math.signum(adaptedR);
        float coneR = 100.0F / conditions.flRoot * signumR * (float) Math.pow(baseR, 2.380952380952381);
        float baseG = (float) Math.max(0.0, Math.abs(adaptedG) * 27.13 / (400.0 - Math.abs(adaptedG)));
        float signumG = Math.signum(adaptedG);
        float coneG = 100.0F / conditions.flRoot * signumG * (float) Math.pow(baseG, 2.380952380952381);
        float baseB = (float) Math.max(0.0, Math.abs(adaptedB) * 27.13 / (400.0 - Math.abs(adaptedB)));
        float signumB = Math.signum(adaptedB);
        float coneB = 100.0F / conditions.flRoot * signumB * (float) Math.pow(baseB, 2.380952380952381);
        float[] rgbD = conditions.rgbD;
        // Dividing by rgbD undoes the multiplication fromArgb applies for adaptation.
        float unadaptedR = coneR / rgbD[0];
        float unadaptedG = coneG / rgbD[1];
        float unadaptedB = coneB / rgbD[2];
        float[][] coneToXyz = ColorMatrices.coneToXyz;
        float x = coneToXyz[0][0] * unadaptedR + coneToXyz[0][1] * unadaptedG + coneToXyz[0][2] * unadaptedB;
        float y = coneToXyz[1][0] * unadaptedR + coneToXyz[1][1] * unadaptedG + coneToXyz[1][2] * unadaptedB;
        float z = unadaptedR * coneToXyz[2][0] + unadaptedG * coneToXyz[2][1] + unadaptedB * coneToXyz[2][2];
        // ColorUtils.XYZToColor packs X, Y and Z into an sRGB color int.
        return ColorUtils.XYZToColor(x, y, z);
    }
}
