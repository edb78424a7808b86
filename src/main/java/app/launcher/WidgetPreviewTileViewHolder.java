package app.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dralalio.launcher.R;

/**
 * Tile of one widget provider on the widget preview page: its label, its description and a
 * preview, either a live layout in previewContainer or the provider's preview image.
 */
public final class WidgetPreviewTileViewHolder extends TileViewHolder {
    public final TextView title;
    public final TextView subtitle;
    /** The box around the preview, sized to the preview's height. */
    public final View previewView;
    public final ViewGroup previewContainer;
    public final ImageView previewImage;
    /** The provider whose preview the image shows or is loading. */
    private AppWidgetProviderInfo previewInfo;

    public WidgetPreviewTileViewHolder(TileAdapter adapter, View itemView) {
        super(adapter, itemView, true);
        this.title = itemView.findViewById(R.id.title);
        this.subtitle = itemView.findViewById(R.id.subtitle);
        this.previewView = itemView.findViewById(R.id.widget_preview);
        this.previewContainer = itemView.findViewById(R.id.widget_preview_container);
        this.previewImage = itemView.findViewById(R.id.widget_preview_image);
    }

    /**
     * Loads the provider's preview image, or its icon when it has none, off the main thread. When
     * the tile was recycled for another provider before the load ended, the result is dropped.
     */
    public void loadPreview(WidgetPinData item) {
        final AppWidgetProviderInfo info = item.getInfo();
        this.previewInfo = info;
        this.previewImage.setImageDrawable(null);
        final Context context = this.itemView.getContext();
        final int density = context.getResources().getDisplayMetrics().densityDpi;
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            Drawable preview = info.loadPreviewImage(context, density);
            final Drawable drawable = preview != null ? preview : info.loadIcon(context, density);
            this.previewImage.post(() -> {
                if (this.previewInfo == info) {
                    this.previewImage.setImageDrawable(drawable);
                }
            });
        });
    }
}
