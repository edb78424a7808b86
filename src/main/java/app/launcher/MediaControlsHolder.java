/*
 * Shows a media session as a swipeable home card with title, subtitle, play/pause state, artwork
 * and skip and play buttons. The constructor reads the controller's current metadata and playback
 * state. It then registers a MediaController.Callback, and that callback keeps description,
 * artwork and isPlaying current and reports each change through ItemUpdateListener. bindItem
 * copies that state into a MediaViewHolder and picks artwork from the metadata bitmap, a
 * background-loaded notification large icon, or a tinted placeholder. Clicks drive
 * TransportControls with spring animations or open the playing app.
 */
package app.launcher;

import androidx.core.content.ContextCompat;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Job;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;

public final class MediaControlsHolder extends HomeItem implements
    ItemSpec, ResultCallback2<ArtworkColors> {

  public static final Companion Companion = new Companion(null);

  /**
   * Returned by getViewType, matching the 6 passed to the superclass constructor.
   */
  public final int viewType = 6;
  public final boolean swipeEnabled = true;
  public final ItemUpdateListener listener;

  /**
   * Both distances are negative multiples of the scaled minimum fling velocity and serve as
   * animation start velocities. With a velocity of 50, skipDistance is -250 and fadeDistance is
   * -2.5.
   */
  public final float skipDistance;
  public final float fadeDistance;
  public final Spring playSpring;
  public final Spring releaseSpring;
  public final MediaController.Callback playbackCallback;

  public Drawable fallbackArtwork;
  public boolean hasLargeIcon;
  /**
   * Boxed so it can be compared with Intrinsics.areEqual; the constructor sets it to true before
   * the first playback state is read.
   */
  public Boolean isPlaying;
  public Job artworkJob;
  public Drawable artwork;
  public Drawable defaultArtwork;
  public final MediaController controller;
  public final int sessionType;
  public final MediaController.TransportControls transportControls;
  public MediaDescription description;
  public NotificationItem playbackInfo;
  /** The app scope the card was made in. */
  public final ActionScope scope = parent;

  public MediaControlsHolder(ActionScope scope, MediaSessions.ItemParams itemParams,
                             ItemUpdateListener itemUpdateListener) {
    super(scope, 6, 0L, 4);
    listener = itemUpdateListener;
    controller = itemParams.controller;
    sessionType = itemParams.sessionType;
    transportControls = controller.getTransportControls();
    playbackInfo = itemParams.info;
    final MediaMetadata metadata = controller.getMetadata();
    description = metadata == null ? null : metadata.getDescription();
    artwork = createIconDrawable(description);

    final Context context = scope.context;
    skipDistance = -ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 5;
    fadeDistance = -ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 0.05f;

    final Spring playSpringConfig = new Spring(1f);
    playSpringConfig.setDampingRatio(0.6f);
    playSpringConfig.setStiffness(400f);
    playSpring = playSpringConfig;

    final Spring releaseSpringConfig = new Spring(0f);
    releaseSpringConfig.setDampingRatio(0.75f);
    releaseSpringConfig.setStiffness(200f);
    releaseSpring = releaseSpringConfig;

    // Both handlers reread state from the controller or the given state, so the card follows the
    // session without polling.
    playbackCallback = new MediaController.Callback() {
      @Override
      public void onMetadataChanged(MediaMetadata mediaMetadata) {
        // The argument is ignored and the controller's metadata is read again, so a null argument
        // still clears the description and artwork.
        final MediaMetadata currentMetadata = controller.getMetadata();
        description = currentMetadata == null ? null : currentMetadata.getDescription();
        artwork = createIconDrawable(description);
        listener.onItemChanged(MediaControlsHolder.this, false);
      }

      @Override
      public void onPlaybackStateChanged(PlaybackState newState) {
        if (newState != null) {
          updatePlaybackState(newState, true);
        }
      }
    };

    // The initial update below passes false, so building the card never calls the listener.
    isPlaying = true;

    final PlaybackState state = controller.getPlaybackState();
    if (state != null) {
      updatePlaybackState(state, false);
    }

    // Registered only after the initial state is read, so callbacks always act on fully built
    // fields.
    controller.registerCallback(playbackCallback);
    scope.mediaRegistry.playback.register(this);

    // Notification.getLargeIcon exists from API 23, so older devices never take the large-icon
    // path in bindItem.
    hasLargeIcon = ApiLevels.isAtLeastApi23 && playbackInfo.notification.getLargeIcon() != null;
  }

  @Override
  public void bindItem(TileViewHolder u) {
    if (!(u instanceof MediaViewHolder)) {
      // Only MediaViewHolder carries the title, subtitle, icon and artwork views used below.
      throw new IllegalArgumentException("Failed requirement.".toString());
    }
    final MediaViewHolder mediaHolder = (MediaViewHolder) u;

    final String currentTitle = SpannableUtils
        .asString(mediaHolder.titleView.getText());
    final CharSequence descriptionTitle = description == null ?
        null : description.getTitle();
    final String newTitle = descriptionTitle == null ? null : SpannableUtils
        .asString(descriptionTitle);
    // The text is reset only when the title really changes, so an unchanged title keeps its
    // current view state; setSelected(true) lets a long title scroll as a marquee.
    if (!Intrinsics.areEqual(currentTitle, newTitle)) {
      mediaHolder.titleView.setText(newTitle);
      mediaHolder.titleView.setSelected(true);
    }
    mediaHolder.subtitleView.setText(description == null ?
        null : description.getSubtitle());

    // When isPlaying is true, artworkView gets playIcon, otherwise pauseIcon; a null isPlaying
    // counts as not true.
    final Drawable toggledPlayPause = Intrinsics.areEqual(isPlaying, true) ?
        mediaHolder.playIcon : mediaHolder.pauseIcon;
    mediaHolder.artworkView.setImageDrawable(toggledPlayPause);

    // Artwork order: the metadata bitmap first, then the notification large icon loaded
    // asynchronously, then fallbackArtwork or the tinted placeholder.
    if (artwork == null) {
      if (!hasLargeIcon) {
        final Drawable drawable = fallbackArtwork != null ?
            fallbackArtwork : getPlaceholderArtwork();
        mediaHolder.setDrawable(drawable, false);
      } else {
        // Load the notification's large icon in the background
        final IconLoader loader = new IconLoader(this, mediaHolder);
        final Job job = BuildersKt.launch(scope,
            EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (loadScope, continuation) -> loader.load(loadScope, continuation));
        // A recycled view holder may still run a load for an earlier card, so that job is
        // cancelled before the new one takes its place.
        final Job previous = mediaHolder.artworkJob;
        if (previous != null) {
          previous.cancel(null);
        }
        mediaHolder.artworkJob = job;
        artworkJob = job;
      }
    } else {
      mediaHolder.setDrawable(artwork, false);
    }
  }

  @Override
  public int getLayoutState() {
    return playbackInfo.isDismissible ? 3 : 0;
  }

  /**
   * Returns null when there is no description or it has no icon bitmap, which sends bindItem to
   * its fallbacks.
   */
  public final BitmapDrawable createIconDrawable(MediaDescription description) {
    final Bitmap bitmap = description == null ? null : description.getIconBitmap();
    return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
  }

  @Override
  public boolean isSwipeEnabled() {
    return swipeEnabled;
  }

  @Override
  public boolean onItemLongClick(TileViewHolder u, View v) {
    final DialogContext dialogOwner = new DialogContext(scope);

    DialogManager dialogManager = dialogOwner.dialogManager;
    final ItemDialogCallback itemDialogCallback = new ItemDialogCallback(false, dialogOwner);
    // Returning true consumes the long press, so no click follows it.
    dialogManager.enqueueDialog(false, itemDialogCallback);

    return true;
  }

  @Override
  public void onItemClick(TileViewHolder u, View v) {
    switch (v.getId()) {
      case R.id.action_play:
        if (Intrinsics.areEqual(isPlaying, true)) {
          transportControls.pause();
        } else {
          transportControls.play();
        }
        ScrollState xAnimation = new ScrollState(v, ViewProperty.SCALE_X);
        xAnimation.spring = playSpring;
        // The scale animates to 1.0 from its current value, and the small negative fadeDistance
        // velocity gives a brief dip before playSpring settles it.
        xAnimation.velocity = fadeDistance;
        xAnimation.animateTo(1.0f);

        ScrollState yAnimation = new ScrollState(v, ViewProperty.SCALE_Y);
        yAnimation.spring = playSpring;
        yAnimation.velocity = fadeDistance;
        yAnimation.animateTo(1.0f);
        break;
      case R.id.action_skip_next:
        animateSkip(true, u.itemView);
        break;
      case R.id.action_skip_previous:
        animateSkip(false, u.itemView);
        break;
      default:
        // Opening the app is tried three ways in turn: the notification's content intent, then the
        // session activity PendingIntent, then a launcher chooser for the controller's package.
        if (playbackInfo.launchContentIntent(scope, v)) {
          break;
        }
        final Context context = this.context;

        final PendingIntent sessionActivity = controller.getSessionActivity();
        boolean sent = false;
        if (sessionActivity != null) {
          final boolean sdk23 = ApiLevels.isAtLeastApi23;
          try {
            if (sdk23) {
              final Bundle options = ActivityOptionsHelper.INSTANCE.makeOptions(v);
              sessionActivity.send(context, 0, null, null, null,
                  null, options);
            } else {
              sessionActivity.send();
            }
            sent = true;
          } catch (PendingIntent.CanceledException ignored) {
          }
        }

        // Fallback in case the sessionActivity PendingIntent was not available or could not be sent.
        if (!sent) {
          final Intent intent = new Intent("android.intent.action.MAIN");
          intent.addCategory("android.intent.category.LAUNCHER").setPackage(controller
              .getPackageName());

          final Context context2 = this.context;
          final ActivityOptionsHelper activityOptionsHelper = ActivityOptionsHelper.INSTANCE;
          final Bundle options = activityOptionsHelper.makeOptions(v);
          try {
            final Intent chooser = Intent.createChooser(intent, null);
            IntentUtils.addLaunchFlags(chooser, true);
            context2.startActivity(chooser, options);
          } catch (ActivityNotFoundException exception) {
            // Shown when no activity can handle the launcher chooser.
            ToastHelper.show(context2, R.string.error_unknown, context2, 0);
          }
        }
    }
  }

  @Override
  public void onResult(ArtworkColors arg) {
    // Clearing the cached placeholder makes the next getPlaceholderArtwork rebuild it with the new
    // colors, and the listener triggers that rebind.
    defaultArtwork = null;
    listener.onItemChanged(MediaControlsHolder.this, false);
  }

  @Override
  public int getViewType() {
    return viewType;
  }

  @Override
  public boolean isSwipeable(int direction, int size) {
    // Direction and size are ignored; the answer comes from playbackInfo.dismissIfAllowed.
    return playbackInfo.dismissIfAllowed(scope);
  }

  public final Drawable getPlaceholderArtwork() {
    // Built lazily from the music note icon, tinted with the registry's current colors at scale
    // 0.5, then cached until onResult clears it.
    Drawable drawable = defaultArtwork;
    if (drawable == null) {
      final Context context = this.context;
      final Object colorResolver = ContextCompat.class;
      final Drawable puppet = ContextCompat.getDrawable(context, R.drawable.ic_music_note_24dp);
      final ArtworkColors colors = scope.mediaRegistry.playback.getColors();
      return defaultArtwork = new TintedScaledDrawable(puppet, colors.backgroundColor,
          colors.tintColor, 0.5f);
    }
    return drawable;
  }

  public final void animateSkip(boolean skipNext, View v) {
    // Swap the direction in right-to-left layouts
    final boolean moveNext = skipNext ^ RtlState.isRtl;
    // The transport command follows skipNext itself; only the animation direction is mirrored.
    if (skipNext) {
      transportControls.skipToNext();
    } else {
      transportControls.skipToPrevious();
    }
    ScrollState animation = new ScrollState(
        v, ViewProperty.TRANSLATION_X);
    animation.spring = releaseSpring;
    animation.velocity = moveNext ?
        -skipDistance : skipDistance;
    animation.animateTo(0.0f);
  }

  @Override
  public int getItemType() {
    return 0;
  }

  /**
   * isRunning is false only for the constructor's initial read, so the listener is told only about
   * changes after construction.
   */
  public final void updatePlaybackState(PlaybackState playbackState, boolean isRunning) {
    final int state = playbackState.getState();
    // Buffering is ignored, so the icon does not flicker while loading.
    if (state != PlaybackState.STATE_BUFFERING) {
      // Only STATE_PLAYING counts as playing; paused, stopped and error states all count as
      // not playing.
      final boolean playing = state == PlaybackState.STATE_PLAYING;
      // The listener is called only when the playing flag actually flips, not on every state
      // update.
      if (isPlaying == null || !Intrinsics.areEqual(isPlaying, playing)) {
        isPlaying = playing;
        if (isRunning) {
          listener.onItemChanged(MediaControlsHolder.this, true);
        }
      }
    }
  }

  @Override
  public String toString() {
    return "MHsi";
  }

  /**
   * The flag is true for playback state changes and false for metadata and color changes.
   */
  public interface ItemUpdateListener {

    void onItemChanged(MediaControlsHolder holder, boolean isRunning);
  }

  public static final class Companion {

    public Companion(DefaultConstructorMarker utils) {
    }
  }
}
