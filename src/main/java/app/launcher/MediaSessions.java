package app.launcher;

import android.media.session.MediaController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The media sessions the home screen makes cards for: what one card is made from, and the colours
 * of the playing media's artwork that the cards tint their placeholder artwork with.
 */
public final class MediaSessions {
    /** The colours the media cards tint with. */
    public final Playback playback;

    public MediaSessions(ActionScope scope) {
        this.playback = new Playback(scope);
    }

    /** What a media card is made from: the session's controller, its type and its notification. */
    public static final class ItemParams {
        public final MediaController controller;
        public final int sessionType;
        public final NotificationItem info;

        public ItemParams(MediaController controller, int sessionType, NotificationItem info) {
            this.controller = controller;
            this.sessionType = sessionType;
            this.info = info;
        }
    }

    /**
     * The colours taken from the playing media's artwork, told to every registered card when they
     * change. Until an artwork has given colours, the wallpaper's surface and body text colours
     * stand in. Cards are held weakly, since they never unregister.
     */
    public static final class Playback {
        private final ActionScope scope;
        private final List<WeakReference<ResultCallback2<ArtworkColors>>> callbacks = new ArrayList<>();
        private ArtworkColors artworkColors;

        public Playback(ActionScope scope) {
            this.scope = scope;
        }

        public synchronized void register(ResultCallback2<ArtworkColors> callback) {
            for (WeakReference<ResultCallback2<ArtworkColors>> ref : callbacks) {
                if (ref.get() == callback) {
                    return;
                }
            }
            callbacks.add(new WeakReference<>(callback));
        }

        public synchronized ArtworkColors getColors() {
            if (artworkColors != null) {
                return artworkColors;
            }
            WallpaperColors wallpaper = scope.wallpaperController.getColors();
            return new ArtworkColors(wallpaper.getSurface(), wallpaper.getBodyText());
        }

        /** Takes the colours of a new artwork and tells the registered cards. */
        public void setColors(ArtworkColors colors) {
            List<ResultCallback2<ArtworkColors>> live = new ArrayList<>();
            synchronized (this) {
                artworkColors = colors;
                for (Iterator<WeakReference<ResultCallback2<ArtworkColors>>> it = callbacks.iterator(); it.hasNext(); ) {
                    ResultCallback2<ArtworkColors> callback = it.next().get();
                    if (callback == null) {
                        it.remove();
                    } else {
                        live.add(callback);
                    }
                }
            }
            for (ResultCallback2<ArtworkColors> callback : live) {
                callback.onResult(colors);
            }
        }
    }
}
