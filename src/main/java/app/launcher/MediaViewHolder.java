package app.launcher;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlinx.coroutines.Job;

/**
 * The media controls tile: the artwork, the title and subtitle of what is playing, and the
 * previous, play/pause and next buttons, whose clicks go to the tile's item like a click on the
 * tile itself.
 */
public final class MediaViewHolder extends TileViewHolder {
    public final ImageView artworkImageView;
    public final TextView titleView;
    public final TextView subtitleView;
    /** The play/pause button. */
    public final ImageView artworkView;
    /** Shown on the play/pause button while the session plays: a tap pauses it. */
    public final Drawable playIcon;
    /** Shown on the play/pause button while the session does not play: a tap plays it. */
    public final Drawable pauseIcon;
    /** The running load of the artwork, if any; a new load cancels the one before. */
    public Job artworkJob;

    public MediaViewHolder(TileAdapter host, ViewGroup parent) {
        super(host, LayoutInflater.from(parent.getContext())
                .inflate(dralalio.launcher.R.layout.home_tile_media, parent, false), true);
        this.artworkImageView = itemView.findViewById(dralalio.launcher.R.id.icon_image_view);
        this.titleView = itemView.findViewById(dralalio.launcher.R.id.header_text_view);
        this.subtitleView = itemView.findViewById(dralalio.launcher.R.id.content_text_view);
        this.artworkView = itemView.findViewById(dralalio.launcher.R.id.action_play);
        this.playIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_media_pause);
        this.pauseIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_media_play);
        host.setClickListener(this, artworkView);
        host.setClickListener(this, itemView.findViewById(dralalio.launcher.R.id.action_skip_previous));
        host.setClickListener(this, itemView.findViewById(dralalio.launcher.R.id.action_skip_next));
    }

    /** Shows the artwork; with animate set it fades in. */
    public void setDrawable(Drawable drawable, boolean animate) {
        artworkImageView.setImageDrawable(drawable);
        if (animate) {
            artworkImageView.setAlpha(0f);
            artworkImageView.animate().alpha(1f).setDuration(200L);
        }
    }
}
