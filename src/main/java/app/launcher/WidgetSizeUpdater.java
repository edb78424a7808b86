/*
 * Runnable that resizes an AppWidgetHostView to a fixed size, passing the same width and height as
 * both the minimum and maximum bounds, with null options.
 */
package app.launcher;

import android.appwidget.AppWidgetHostView;

public final class WidgetSizeUpdater implements Runnable {
    public final AppWidgetHostView hostView;
    public final int height;
    public final int width;

    @Override
    public final void run() {
        this.hostView.updateAppWidgetSize(null, this.width, this.height, this.width, this.height);
    }

    public WidgetSizeUpdater(AppWidgetHostView appWidgetHostView, int width, int height) {
        this.hostView = appWidgetHostView;
        this.width = width;
        this.height = height;
    }
}
