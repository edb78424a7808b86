package app.launcher;

import android.graphics.drawable.Drawable;

/**
 * The custom icon source of a drawable handed over directly, as it is to be drawn.
 */
public final class DrawableRequest implements TextSource {
    public final Drawable drawable;

    public DrawableRequest(Drawable drawable) {
        this.drawable = drawable;
    }
}
