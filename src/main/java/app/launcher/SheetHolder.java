package app.launcher;

import android.content.Context;
import android.view.View;

/**
 * The parts of a sheet that a click on its dimming overlay uses: the overlay itself, and the
 * context the home settings are opened from.
 */
public final class SheetHolder {
    public final Context anchor;
    public final View overlay;

    public SheetHolder(Context anchor, View overlay) {
        this.anchor = anchor;
        this.overlay = overlay;
    }
}
