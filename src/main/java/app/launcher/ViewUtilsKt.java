/*
 * View helpers: a spring animation cached per view and property, padding, margin and on-screen
 * rectangles, layout inflation, and window-inset listeners. The inset helpers snapshot the view's
 * padding and margin through getPaddingRect and getMarginRect, hand them to an InsetsListener,
 * then make sure insets get dispatched. A trailing int parameter's bits choose which parameters
 * take defaults.
 */
package app.launcher;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.functions.Function4;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dralalio.launcher.R;

public final class ViewUtilsKt
{
  /**
   * Only the first call for a view and property builds a ScrollState with the given spring
   * settings; later calls return the cached one and ignore new stiffness and damping.
   */
  public static ScrollState getSpringAnimation(View view,
      ViewProperty.Property property,
      float stiffness,
      float dampingRatio,
      final Float startValue,
      int i7)
  {
    // Bits of i7 mark the parameters that take their default values.
    if ((i7 & 2) != 0) stiffness = 200.0F;
    // With i7 = 6 both defaults apply, giving stiffness 200 and damping 0.75; i7 = 0 keeps the
    // caller's values.
    if ((i7 & 4) != 0) dampingRatio = 0.75F;

    int key;
    Object tag;
    // Each property maps to its own tag id, so animations for different properties on one view are
    // cached apart.
    if (Intrinsics.areEqual(property, ViewProperty.TRANSLATION_X)) {
      key = R.id.translation_x;
    } else if (Intrinsics.areEqual(property, ViewProperty.TRANSLATION_Y)) {
      key = R.id.translation_y;
    } else if (Intrinsics.areEqual(property, ViewProperty.TRANSLATION_Z)) {
      key = R.id.translation_z;
    } else if (Intrinsics.areEqual(property, ViewProperty.SCALE_X)) {
      key = R.id.scale_x;
    } else if (Intrinsics.areEqual(property, ViewProperty.SCALE_Y)) {
      key = R.id.scale_y;
    } else if (Intrinsics.areEqual(property, ViewProperty.ROTATION)) {
      key = R.id.rotation;
    } else if (Intrinsics.areEqual(property, ViewProperty.ROTATION_X)) {
      key = R.id.rotation_x;
    } else if (Intrinsics.areEqual(property, ViewProperty.ROTATION_Y)) {
      key = R.id.rotation_y;
    } else if (Intrinsics.areEqual(property, ViewProperty.X)) {
      key = R.id.x;
    } else if (Intrinsics.areEqual(property, ViewProperty.Y)) {
      key = R.id.y;
    } else if (Intrinsics.areEqual(property, ViewProperty.Z)) {
      key = R.id.z;
    } else if (Intrinsics.areEqual(property, ViewProperty.ALPHA)) {
      key = R.id.alpha;
    } else if (Intrinsics.areEqual(property, ViewProperty.SCROLL_X)) {
      key = R.id.scroll_x;
    } else {
      if (Intrinsics.areEqual(property, ViewProperty.SCROLL_Y)) {
        key = R.id.scroll_y;
      }
      else {
        // A property outside these fourteen raises an IllegalAccessException unchecked through
        // sneakyThrow; the returned value only lets the throw statement compile.
        throw ViewUtilsKt.<RuntimeException>sneakyThrow(new IllegalAccessException(Intrinsics.stringPlus(
            "Unknown ViewProperty: ",
            property)));
      }
    }

    // The animation is cached on the view under the property's id.
    tag = view.getTag(key);
    // A tag of any other type counts as absent and is overwritten below.
    final ScrollState scrollState = (ScrollState) (tag instanceof ScrollState ? tag : null);
    if (scrollState != null) {
      return scrollState;
    }

    final ScrollState animation = new ScrollState(view, property);
    final Spring config = new Spring();

    config.setDampingRatio(dampingRatio);
    config.setStiffness(stiffness);
    animation.spring = config;

    view.setTag(key, animation);

    return animation;
  }

  public static final Rect getPaddingRect(View $this$paddingRect)
  {
    return new Rect($this$paddingRect.getPaddingLeft(),
        $this$paddingRect.getPaddingTop(),
        $this$paddingRect.getPaddingRight(),
        $this$paddingRect.getPaddingBottom());
  }

  public static View inflate2(ViewGroup $this$inflate, int layoutRes, boolean attachToRoot, int i3) {
    // Bit 2 of i3 forces attachToRoot false; the parent is still passed so LayoutInflater uses it
    // for layout params.
    if ((i3 & 2) != 0) {
      attachToRoot = false;
    }
    return LayoutInflater.from($this$inflate.getContext())
        .inflate(layoutRes, $this$inflate, attachToRoot);
  }

  public static final Rect getMarginRect(View $this$marginRect)
  {
    final ViewGroup.LayoutParams layoutParams = $this$marginRect.getLayoutParams();
    final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
        (layoutParams instanceof ViewGroup.MarginLayoutParams ? layoutParams : null);
    // Null params or params without margins both give an all-zero rectangle.
    if (params == null) {
      return new Rect(0, 0, 0, 0);
    }

    return new Rect(params.leftMargin,
        params.topMargin,
        params.rightMargin,
        params.bottomMargin);
  }

  public static final void applyPaddingInsets(View $this$applyInsetsPadding, Function4<? super View, ? super WindowInsetsCompat, ? super Rect, ? super Rect, Unit> onInsetsChanged) {
    // Padding and margin are captured once here, before any insets are applied, and passed to the
    // listener.
    Rect originalPadding = getPaddingRect($this$applyInsetsPadding);
    Rect originalMargin = getMarginRect($this$applyInsetsPadding);
    // The final 0 picks the mode whose callback takes WindowInsetsCompat, where applyMarginInsets
    // passes 1.
    ViewCompat.setOnApplyWindowInsetsListener($this$applyInsetsPadding, new InsetsListener(onInsetsChanged, originalPadding, originalMargin, 0));
    // Insets are requested at once only when the view is attached; otherwise an
    // AttachStateListener is registered.
    if ($this$applyInsetsPadding.isAttachedToWindow()) {
      $this$applyInsetsPadding.requestApplyInsets();
    } else {
      $this$applyInsetsPadding.addOnAttachStateChangeListener(new AttachStateListener());
    }
  }

  public static final Rect getScreenRect(View $this$screenRect)
  {
    final int[] location = new int[2];
    $this$screenRect.getLocationOnScreen(location);
    // A view at screen (40, 100) sized 200 by 50 yields Rect(40, 100, 240, 150).
    return new Rect(location[0],
        location[1],
        location[0] + $this$screenRect.getWidth(),
        location[1] + $this$screenRect.getHeight());
  }

  /**
   * Same as applyPaddingInsets but builds the listener in mode 1, which passes Dimensions to the
   * callback instead of the window insets.
   */
  public static final void applyMarginInsets(View $this$applyInsetsMargin, Function4<? super View, ? super Dimensions, ? super Rect, ? super Rect, Unit> onInsetsChanged) {
    Rect originalPadding = getPaddingRect($this$applyInsetsMargin);
    Rect originalMargin = getMarginRect($this$applyInsetsMargin);
    ViewCompat.setOnApplyWindowInsetsListener($this$applyInsetsMargin, new InsetsListener(onInsetsChanged, originalPadding, originalMargin, 1));
    if ($this$applyInsetsMargin.isAttachedToWindow()) {
      $this$applyInsetsMargin.requestApplyInsets();
    } else {
      $this$applyInsetsMargin.addOnAttachStateChangeListener(new AttachStateListener());
    }
  }

  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable propagates unchanged.
    throw (T) thrown;
  }
}
