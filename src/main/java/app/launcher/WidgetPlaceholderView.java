package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.RemoteViews;

@SuppressLint("ViewConstructor")
public final class WidgetPlaceholderView extends HomeWidgetHostView {
    public WidgetPlaceholderView(final Context context) {
        super(context);
        // Clears the will-not-draw flag so the view's drawing pass runs.
        this.setWillNotDraw(false);
        this.setBackgroundResource(dralalio.launcher.R.drawable.box_rounded_widget_deferred);
    }

    @Override
    public void updateAppWidget(final RemoteViews remoteViews) {
    }
}
