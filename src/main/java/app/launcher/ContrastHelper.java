package app.launcher;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

/**
 * Picks a foreground colour that stays readable on a background colour: white or black. With
 * preferLight, white is taken whenever it is readable enough, even where black would contrast
 * more. contrastColor holds the choice once calculate() has run.
 */
public final class ContrastHelper {
    /** The least contrast ratio at which large text, such as a single letter, stays readable. */
    private static final double MIN_LARGE_TEXT_CONTRAST = 3.0;

    public final int backgroundColor;
    public final boolean preferLight;
    public int contrastColor;

    public ContrastHelper(int backgroundColor, boolean preferLight) {
        this.backgroundColor = backgroundColor;
        this.preferLight = preferLight;
    }

    public void calculate() {
        // Contrast is only defined against an opaque background.
        int background = ColorUtils.setAlphaComponent(backgroundColor, 255);
        double whiteContrast = ColorUtils.calculateContrast(Color.WHITE, background);
        double blackContrast = ColorUtils.calculateContrast(Color.BLACK, background);
        if (preferLight && whiteContrast >= MIN_LARGE_TEXT_CONTRAST) {
            contrastColor = Color.WHITE;
        } else {
            contrastColor = whiteContrast >= blackContrast ? Color.WHITE : Color.BLACK;
        }
    }
}
