/*
 * Renders launcher icons into square bitmaps of one fixed canvas size, and adds a user badge when
 * the icon belongs to a user other than the current one. loadIconResult picks a drawable from a
 * chooser source, an icon override or the activity's own icon, and can draw the system icon into
 * the override's shape. loadIcon and loadActivityIcon build shortcut icons that combine a fallback
 * drawable with the activity's icon. All of these end in drawBadgedBitmap, which uses
 * renderAdaptiveIcon on API 26+ and renderBitmap otherwise; both draw through one shared Canvas
 * field. The ShortcutCallback that lists activities is looked up lazily through Koin on first use.
 */
package app.launcher;

import org.koin.core.Koin;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.koin.core.component.KoinComponent;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.UserHandle;

import dralalio.launcher.R;

import java.util.Iterator;
import java.util.List;

public final class IconLoader2 implements KoinComponent {
  public static final Companion Companion = new Companion(null);
  public final AdaptiveIconSettings iconSource;
  /**
   * Holder created through LauncherAppsLazy; getValue yields the ShortcutCallback that
   * loadActivityIcon uses to list a package's activities for a user.
   */
  public final ValueHolder launcherApps$delegate;
  public final Dao userProvider;
  public final PackageManager packageManager;
  public final Context context;
  /**
   * One canvas is reused for every render: renderBitmap binds it to each new bitmap with setBitmap
   * and unbinds it afterwards. drawBadgedBitmap locks the loader around rendering so two renders
   * do not share it at the same time.
   */
  public final Canvas canvas;
  public final IconScaler iconScaler;
  public final int iconSize;
  public final ShadowRenderer shadowRenderer;
  public final int canvasSize;

  public IconLoader2(Context context, AdaptiveIconSettings iconCache, Dao userProvider, int i) {
    this.context = context;
    this.iconSource = iconCache;
    this.userProvider = userProvider;
    this.iconSize = i;
    
    this.packageManager = context.getPackageManager();
    this.launcherApps$delegate = LazyFactory.create(1, new LauncherAppsLazy(this, null, null));
    
    // canvasSize is computed once from the cache's default icon size, and the scaler and shadow
    // renderer are built with the same size so their output matches the bitmaps renderBitmap
    // creates.
    this.canvasSize = ResultUtils.canvasSizeFor(iconCache.defaultIconSize);
    this.iconScaler = new IconScaler(this.canvasSize);
    this.shadowRenderer = new ShadowRenderer(this.canvasSize);
    
    Canvas canvas = new Canvas();
    // FILTER_BITMAP_FLAG is cleared and ANTI_ALIAS_FLAG set on every draw through this canvas.
    canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.FILTER_BITMAP_FLAG, Paint.ANTI_ALIAS_FLAG));
    this.canvas = canvas;
  }

  /**
   * Bit 4 of flags forces noUserBadge to true. That value reaches renderAdaptiveIcon as
   * wrapLegacy, so on API 26+ a non-adaptive icon is drawn on a white background.
   */
  public static Drawable wrapIcon(IconLoader2 loader, Drawable drawable, UserHandle handle, boolean noUserBadge, int flags) {
    Bitmap bitmap = loader.drawBadgedBitmap(drawable, handle, (flags & 4) != 0 ? true : noUserBadge, true);
    return new BitmapDrawableWrapper(bitmap);
  }

  /**
   * Same as wrapIcon, but a null drawable gives null instead of being drawn.
   */
  public static Drawable wrapIconOrNull(IconLoader2 loader, Drawable drawable, UserHandle handle, boolean noUserBadge, int flags) {
    if ((flags & 4) != 0) {
      noUserBadge = true;
    }
    
    BitmapDrawableWrapper wrapper;
    if (drawable == null) {
      wrapper = null;
    } else {
      Bitmap bitmap = loader.drawBadgedBitmap(drawable, handle, noUserBadge, true);
      wrapper = new BitmapDrawableWrapper(bitmap);
    }
    return wrapper;
  }

  /**
   * A TintedLauncherIcons override supplies the shortcut's icon directly, rendered without legacy
   * wrapping. Any other override, or null, falls through to the activity icon. The parameter named
   * loader is the fallback drawable that is returned when nothing better is found.
   */
  public final Drawable loadIcon(Drawable loader, ShortcutEntity targetName, IconOverride componentName, ActivityTarget logger, String iconSource, boolean bitmapDrawableWrapper) {
    if (componentName instanceof TintedLauncherIcons) {
      Bitmap bitmap = drawBadgedBitmap(((TintedLauncherIcons) componentName).getIconDrawableFor(targetName), logger.user, false, true);
      return new BitmapDrawableWrapper(bitmap);
    }
    
    return loadActivityIcon(loader, logger, iconSource, bitmapDrawableWrapper);
  }

  /**
   * With a class name, the package's activities are searched for that exact ComponentName. Without
   * one, the first activity is taken, or null when the list is empty. The fallback is returned
   * unchanged when no activity matches, when the icon lookup throws NotFoundException, or when
   * getIcon gives null.
   */
  public final Drawable loadActivityIcon(Drawable loader, ActivityTarget logger, String iconSource, boolean bitmapDrawableWrapper) {
    BitmapDrawableWrapper iconWithBadge = null;
    LauncherActivityInfo launcherActivityInfo = null;
    if (iconSource != null) {
      ShortcutCallback shortcutCallback = (ShortcutCallback) launcherApps$delegate.getValue();
      ComponentName componentName = new ComponentName(logger.packageName, iconSource);
      
      UserHandle user = logger.user;
      String str1 = componentName.getPackageName();
      List<LauncherActivityInfo> launchActivities = shortcutCallback.getActivities(str1, user);
      
      Iterator<LauncherActivityInfo> iterator = launchActivities.iterator();
      while (true) {
        if (!iterator.hasNext()) {
          launcherActivityInfo = null;
          break;
        }
        LauncherActivityInfo next = iterator.next();
        if (Intrinsics.areEqual(next.getComponentName(), componentName)) {
          launcherActivityInfo = next;
          break;
        }
      }
    } else {
      List<LauncherActivityInfo> activities = ((ShortcutCallback) launcherApps$delegate.getValue()).getActivities(logger.packageName, logger.user);
      launcherActivityInfo = (LauncherActivityInfo) CollectionsKt.firstOrNull(activities);
    }
    if (launcherActivityInfo == null) {
      return loader;
    }
    
    try {
      // The argument is a screen density used to pick the icon resource. For example, iconSize 192
      // gives (int) 85.248 + 1 = 86.
      Drawable iconDrawable = launcherActivityInfo.getIcon((int) (this.iconSize * 0.444f) + 1);
      if (iconDrawable != null) {
        Bitmap bitmap = drawBadgedBitmap(iconDrawable, logger.user, bitmapDrawableWrapper, true);
        iconWithBadge = new BitmapDrawableWrapper(bitmap);
      }
    } catch (Resources.NotFoundException e) {
      ErrorLogger.logException(e, null);
      return loader;
    }
    
    if (iconWithBadge == null) {
      return loader;
    }
    // The fallback and the rendered activity icon are combined with the same 0.444 factor that
    // sized the density above.
    return new IconWithBadge(loader, iconWithBadge, 0.444f);
  }

  /**
   * The parameter names do not match their roles. handle is the drawable to render; user is passed
   * on as wrapLegacy; rawHandle is passed on as shape, which enables icon scaling.
   */
  public final Bitmap drawBadgedBitmap(Drawable handle, UserHandle userHandle, boolean user, boolean rawHandle) {
    Bitmap bitmap;
    
    // This lock is needed because both render paths draw through the shared canvas field.
    synchronized (this) {
      if (ApiLevels.isAtLeastApi26) {
        bitmap = renderAdaptiveIcon(handle, rawHandle, user);
      } else {
        bitmap = renderBitmap(handle, rawHandle);
      }
    }
    
    Bitmap bitmap2 = null;
    if (userHandle != null) {
      // Icons of the current user get no badge
      if (Intrinsics.areEqual(userHandle, this.userProvider.currentUser)) {
        userHandle = null;
      }
    
      if (userHandle != null) {
        // The badge is added by the platform for the given user, and the result is converted back
        // to a bitmap.
        Drawable userBadgedIcon = this.packageManager.getUserBadgedIcon(new SizedBitmapDrawable(bitmap), userHandle);
        bitmap2 = AdaptiveIconSettings.Companion.drawableToBitmap(userBadgedIcon);
      }
    }
    
    return bitmap2 != null ? bitmap2 : bitmap;
  }

  @Override
  public Koin getKoin() {
    return KoinComponent.DefaultImpls.getKoin(this);
  }

  /**
   * Draws the drawable into a new canvasSize × canvasSize ARGB bitmap. f is the width-to-height
   * ratio, and a non-square drawable is centred. For example, with canvasSize 100 and a 200×100
   * icon, f = 2, the height becomes 100 / 2 = 50, top is 25, and the bounds are (0, 25, 100, 75).
   * A 100×200 icon gets f = 0.5 and bounds (25, 0, 75, 100).
   */
  public final Bitmap renderBitmap(Drawable drawable, boolean shape) {
    float intrinsicHeight = drawable.getIntrinsicHeight();
    float scaleFor = 1.0f;
    float f = 1.0f;
    // f stays 1 unless the intrinsic height is positive, so the aspect branches below run only for
    // a non-square icon with a known size.
    if (intrinsicHeight > 0.0f) {
      f = drawable.getIntrinsicWidth() / intrinsicHeight;
    }
    int i = this.canvasSize;
    // i2 and i4 are the fitted width and height, but they are applied only as the intrinsic size
    // of a PaintDrawable.
    int i2 = (int) (f < 1.0f ? i * f : i);
    int i3 = this.canvasSize;
    int i4 = (int) (f > 1.0f ? i3 / f : i3);
    if (drawable instanceof PaintDrawable) {
      PaintDrawable paintDrawable = (PaintDrawable) drawable;
      paintDrawable.setIntrinsicWidth(i2);
      paintDrawable.setIntrinsicHeight(i4);
    } else if (drawable instanceof BitmapDrawable) {
      BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
      Bitmap bitmap2 = bitmapDrawable.getBitmap();
      // Density 0 means the bitmap has no density, so it is given the display's density before
      // being drawn.
      if (bitmap2 != null && bitmap2.getDensity() == 0) {
        bitmapDrawable.setTargetDensity(this.context.getResources().getDisplayMetrics());
      }
    }
    
    int i5 = this.canvasSize;
    Bitmap createBitmap = Bitmap.createBitmap(i5, i5, Bitmap.Config.ARGB_8888);
    Canvas canvas = this.canvas;
    canvas.setBitmap(createBitmap);
    
    // Only when shape is true does the scaler's factor shrink the drawing about the canvas centre;
    // otherwise the scale stays 1.
    if (shape) {
      scaleFor = this.iconScaler.scaleFor(drawable);
    }
    
    Canvas canvas2 = this.canvas;
    int i6 = this.canvasSize;
    Canvas canvas3 = this.canvas;
    int i7 = this.canvasSize;
    canvas2.scale(scaleFor, scaleFor, i6 / 2, i7 / 2);
    // The width and height equal canvasSize because the canvas is bound to the new bitmap.
    int width = canvas3.getWidth();
    int height = canvas3.getHeight();
    if (f == 1.0f) {
      drawable.setBounds(0, 0, width, height);
    } else if (f > 1.0f) {
      float f2 = height;
      float f3 = f2 / f;
      int top = (int) ((f2 - f3) / 2);
      drawable.setBounds(0, top, width, (int) f3 + top);
    } else if (f < 1.0f) {
      float f5 = width;
      float f6 = f5 * f;
      int left = (int) ((f5 - f6) / 2);
      drawable.setBounds(left, 0, (int) f6 + left, height);
    }
    
    drawable.draw(canvas3);
    canvas3.setBitmap(null);
    
    // AdaptiveLayers, CustomAdaptiveDrawable and PlainIconDrawable also get a shadow. It is
    // rendered from a second bitmap created from the drawn one, while the canvas is bound again to
    // the original. The renderer is locked because it is shared.
    if ((drawable instanceof AdaptiveLayers) || (drawable instanceof CustomAdaptiveDrawable) || (drawable instanceof PlainIconDrawable)) {
      canvas3.setBitmap(createBitmap);
      
      ShadowRenderer renderer = this.shadowRenderer;
      Bitmap customShapeBitmap = Bitmap.createBitmap(createBitmap);
      synchronized (renderer) {
        renderer.render(customShapeBitmap, renderer.defaultBlurMaskFilter, 30, 61, canvas3);
      }
      
      canvas3.setBitmap(null);
    }
    return createBitmap;
  }

  /**
   * The drawable is chosen in this order: a ShortcutIconRef's shape, loaded by key; a
   * DrawableRequest's drawable; the override's drawable, unless the source is DefaultIconSource;
   * and finally the activity's own icon. The method returns null only when all of these give
   * nothing.
   */
  public final IconResult loadIconResult(LauncherActivityInfo launcherApps, AppEntity ref, IconOverride iconOverride, TextSource iconFromChooserIntent, boolean background) {
    boolean foundAppIcon = iconFromChooserIntent instanceof ShortcutIconRef;
    // The nested call passes a null override and a null source, so its own condition is false and
    // it does not recurse again. It renders the plain icon only to copy its colour onto ref.
    if (foundAppIcon || (iconFromChooserIntent == null && (iconOverride instanceof TintedLauncherIcons))) {
      // Keep the color of the plain icon
      IconResult loadIconResult = loadIconResult(launcherApps, ref, null, null, true);
      Integer color = loadIconResult == null ? null : loadIconResult.number;
      if (color != null) {
        ref.iconColor = color;
      }
    }
    
    Drawable drawable;
    if (foundAppIcon) {
      IconOverride appIcon = iconSource.loadShape(((ShortcutIconRef) iconFromChooserIntent).iconKey);
      if (appIcon != null) {
        drawable = appIcon.getIconDrawable(launcherApps, ref);
      } else {
        drawable = null;
      }
    } else if (iconFromChooserIntent instanceof DrawableRequest) {
      drawable = ((DrawableRequest) iconFromChooserIntent).drawable;
    } else {
      drawable = null;
    }
    
    // z3, together with background, decides legacy wrapping. It is false for a chooser-supplied
    // drawable, for an override drawable and for a successfully shaped icon. It is true when there
    // is no override, when shaping failed, or when the source is DefaultIconSource.
    boolean z3;
    if (drawable == null) {
      boolean z2 = false;
      if (iconOverride != null && !(iconFromChooserIntent instanceof DefaultIconSource)) {
        drawable = iconOverride.getIconDrawable(launcherApps, ref);
        // z2 is true only when an override exists but gave no drawable; the system icon loaded
        // next is then drawn into the override's shape.
        z2 = drawable == null;
      }
      
      if (drawable == null) {
        try {
          // Both exceptions are logged and leave the drawable null, which leads to the null return
          // below.
          drawable = launcherApps.getIcon(iconSize);
        } catch (SecurityException e) {
          ErrorLogger.logException(e, null);
        } catch (Resources.NotFoundException e2) {
          ErrorLogger.logException(e2, null);
        }
      }
      
      if (iconOverride != null) {
        if (z2 && drawable != null) {
          int i = canvasSize;
          IconBitmapSpec iconBitmapSpec;
          
          // The spec is built at most once per override and cached on it. It is created under the
          // override's lock, so concurrent callers share a single instance.
          synchronized (iconOverride) {
            iconBitmapSpec = iconOverride.spec;
            if (iconBitmapSpec == null) {
              iconBitmapSpec = new IconBitmapSpec(iconOverride, i);
              iconOverride.spec = iconBitmapSpec;
            }
          }
          
          // Draw the system icon into the override's shape
          Drawable shapedDrawable = null;
          // An unavailable spec, or running out of memory while allocating the bitmap, leaves
          // shapedDrawable null. The unshaped icon is then used with z3 set to true.
          if (!iconBitmapSpec.unavailable) {
            Bitmap bitmap;
            try {
              bitmap = Bitmap.createBitmap(iconBitmapSpec.width, iconBitmapSpec.height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
              bitmap = null;
            }
            if (bitmap != null) {
              Canvas iconCanvas = new Canvas(bitmap);
              Drawable specBackground = iconBitmapSpec.background;
              if (specBackground != null) {
                specBackground.draw(iconCanvas);
              }
              float left = iconBitmapSpec.left;
              drawable.setBounds((int) left, (int) iconBitmapSpec.top,
                  (int) (iconBitmapSpec.iconWidth + left),
                  (int) (iconBitmapSpec.iconHeight + iconBitmapSpec.top));
              int width = iconBitmapSpec.width;
              int height = iconBitmapSpec.height;
              Bitmap maskedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
              Canvas maskedCanvas = new Canvas();
              maskedCanvas.setBitmap(maskedBitmap);
              float left1 = iconBitmapSpec.left;
              drawable.setBounds((int) left1, (int) iconBitmapSpec.top,
                  (int) (iconBitmapSpec.iconWidth + left1),
                  (int) (iconBitmapSpec.iconHeight + iconBitmapSpec.top));
              drawable.draw(maskedCanvas);
              // DST_OUT erases icon pixels wherever the mask, scaled to the spec's size, is
              // opaque. Paint flag 1 is anti-aliasing.
              if (iconBitmapSpec.mask != null) {
                Paint paint = new Paint(1);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                maskedCanvas.drawBitmap(Bitmap.createScaledBitmap(iconBitmapSpec.mask, width, height, false), 0.0f, 0.0f, paint);
              }
              Drawable maskedDrawable = new BitmapDrawable(this.context.getResources(), maskedBitmap);
              maskedDrawable.setBounds(0, 0, iconBitmapSpec.width, iconBitmapSpec.height);
              // Layers are stacked in this order: the spec background, the masked icon, then the
              // spec foreground.
              maskedDrawable.draw(iconCanvas);
              Drawable specForeground = iconBitmapSpec.foreground;
              if (specForeground != null) {
                specForeground.draw(iconCanvas);
              }
              shapedDrawable = new BitmapDrawableWrapper(bitmap);
            }
          }
          
          if (shapedDrawable == null) {
            z3 = true;
          } else {
            drawable = shapedDrawable;
            z3 = false;
          }
        } else {
          z3 = iconFromChooserIntent instanceof DefaultIconSource;
        }
      } else {
        z3 = true;
      }
      
      if (drawable == null) {
        return null;
      }
    } else {
      z3 = false;
    }
    
    UserHandle user = launcherApps.getUser();
    // Legacy wrapping happens only when z3 holds and the caller asked for a background.
    boolean wrapLegacy = z3 && background;
    return new IconResult(drawBadgedBitmap(drawable, user, wrapLegacy, true));
  }

  /**
   * Copies an AdaptiveIconDrawable's layers into an AdaptiveLayers, with the background in slot 0
   * and the foreground in slot 1, so that renderBitmap treats it as adaptive and adds the shadow.
   * CustomAdaptiveDrawable and AdaptiveLayers are rendered as they are.
   */
  public final Bitmap renderAdaptiveIcon(Drawable drawable, boolean shape, boolean wrapLegacy) {
    Bitmap bitmap;
    if (drawable instanceof AdaptiveIconDrawable) {
      AdaptiveIconDrawable adaptiveIconDrawable = (AdaptiveIconDrawable) drawable;
      Drawable background = adaptiveIconDrawable.getBackground();
      Drawable foreground = adaptiveIconDrawable.getForeground();
      AdaptiveLayers layers = new AdaptiveLayers(null, null);
      if (background != null) {
        AdaptiveLayers.ChildDrawable child = layers.createChild(background);
        AdaptiveLayers.LayerState layerState = layers.layerState;
        layerState.children[0] = child;
        // After a child is replaced, the cached opacity and statefulness checks are marked
        // unchecked so that they are evaluated again.
        layerState.opacityChecked = false;
        layerState.statefulChecked = false;
      }
      if (foreground != null) {
        AdaptiveLayers.ChildDrawable child = layers.createChild(foreground);
        AdaptiveLayers.LayerState layerState = layers.layerState;
        layerState.children[1] = child;
        layerState.opacityChecked = false;
        layerState.statefulChecked = false;
      }
      bitmap = renderBitmap(layers, shape);
    } else if (!(drawable instanceof CustomAdaptiveDrawable) && !(drawable instanceof AdaptiveLayers)) {
      if (wrapLegacy) {
        // Put the legacy icon on a white background
        float scale = shape ? iconScaler.scaleFor(drawable) : 1.0f;
        Context context = this.context;
        int color = androidx.core.content.ContextCompat.getColor(context, R.color.white);
        bitmap = renderBitmap(new ScaledDrawable(context, drawable, 0, color, scale * 0.7222222f), shape);
      } else {
        bitmap = renderBitmap(drawable, shape);
      }
    } else {
      bitmap = renderBitmap(drawable, shape);
    }
    return bitmap;
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }
  }

  /** The icon drawn for a stored shortcut: as loadIcon draws it. */
  public final Drawable wrapIcon(Drawable drawable, ShortcutEntity entity, IconOverride override, ActivityTarget target, String className, boolean wrapLegacy) {
    return loadIcon(drawable, entity, override, target, className, wrapLegacy);
  }
}
