/*
 * Color math helpers. One adjusts a color's Lab lightness until it meets a contrast ratio against
 * a second color. The other converts a packed sRGB color to Oklab through linear RGB, LMS cone
 * responses and cube roots.
 */
package app.launcher;

import androidx.core.graphics.ColorUtils;

import java.util.Objects;

public final class ColorConverter {
    public static final ColorConverter INSTANCE = new ColorConverter();

    /**
     * Returns normal unchanged when its contrast against accentColor already reaches
     * minContrastRatio; both branches compare the same pair and differ only in which side is
     * varied.
     */
    public final int findMaxChroma(int normal, int accentColor, boolean useDark, double minContrastRatio) {
        int colorToCompare;
        if (useDark) {
            colorToCompare = normal;
        } else {
            colorToCompare = accentColor;
        }
        if (!useDark) {
            accentColor = normal;
        }
        if (ColorUtils.calculateContrast(colorToCompare, accentColor) >= minContrastRatio) {
            return normal;
        }
        double effectiveness = 0.00001;
        double[] lab = new double[3];
        // Either branch converts normal, so the search only changes that color's L while keeping
        // its a and b; lab[0] holds the L value.
        ColorUtils.colorToLAB(useDark ? colorToCompare : accentColor, lab);
        double maxChroma = 0.0;
        double maxEffective = lab[0];
        double lightness = lab[1];
        double hue = lab[2];
        // Bisect the first Lab component until the contrast just exceeds the requested ratio
        for (int counter = 0; counter < 15 && maxEffective - maxChroma > effectiveness; counter++) {
            // The interval starts at [0, L], so with L = 60 the first probe is 30. A probe that
            // beats the ratio raises the lower bound. At most 15 halvings, or a width below
            // 0.00001, end the search.
            double middle = (maxChroma + maxEffective) / 2;
            if (useDark) {
                colorToCompare = ColorUtils.LABToColor(middle, lightness, hue);
            } else {
                accentColor = ColorUtils.LABToColor(middle, lightness, hue);
            }
            double effectiveContrast = ColorUtils.calculateContrast(colorToCompare, accentColor);
            if (effectiveContrast > minContrastRatio) {
                maxChroma = middle;
            } else {
                maxEffective = middle;
            }
        }
        // Returns the lower bound, the highest probe seen to exceed the ratio; if none did, it is
        // still 0, giving an L of 0.
        return ColorUtils.LABToColor(maxChroma, lightness, hue);
    }

    public final Oklab toOklab(int c) {
        Oklab.Companion oklab = Oklab.Companion;
        SrgbGamma.GammaCodec gamma = SrgbGamma.Companion;
        RgbComponents components = new RgbComponents(c);
        // Each channel is linearized first because the LMS matrix expects linear light.
        double r = gamma.decode(components.r);
        double g = gamma.decode(components.g);
        double b = gamma.decode(components.b);
        Objects.requireNonNull(oklab);
        // Convert to LMS cone responses
        double l = 0.4122214708 * r + 0.5363325363 * g + 0.0514459929 * b;
        double m = 0.2119034982 * r + 0.6806995451 * g + 0.1073969566 * b;
        double s = 0.0883024619 * r + 0.2817188376 * g + 0.6299787005 * b;

        // Cube root transform (with sign preservation)
        double lCbrt = Math.cbrt(l);
        double mCbrt = Math.cbrt(m);
        double sCbrt = Math.cbrt(s);

        // Convert to OKLab
        double labL = 0.21045426f * lCbrt + 0.7936178f * mCbrt - 0.004072047f * sCbrt;
        double labA = 1.9779985f * lCbrt - 2.4285922f * mCbrt + 0.4505937f * sCbrt;
        double labB = 0.025904037f * lCbrt + 0.78277177f * mCbrt - 0.80867577f * sCbrt;
        return new Oklab(labL, labA, labB);
    }
}
