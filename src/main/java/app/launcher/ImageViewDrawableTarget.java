/*
 * Sets a ready drawable on an ImageView and then passes the same drawable to a callback.
 */
package app.launcher;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageViewDrawableTarget extends DrawableTarget {
   public final ImageView view;
   public final TargetCallback callback;

   public ImageViewDrawableTarget(ImageView view, TargetCallback callback) {
      this.view = view;
      this.callback = callback;
   }

   @Override
   public void onDrawableReady(Drawable drawable) {
      // Both steps run later through post, so the callback sees the drawable already set on the
      // view.
      this.view.post(() -> { this.view.setImageDrawable(drawable); this.callback.onTargetReady(drawable); });
   }
}
