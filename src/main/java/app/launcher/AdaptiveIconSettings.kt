package app.launcher

import androidx.core.graphics.PathParser

import kotlinx.coroutines.launch

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import androidx.core.content.edit
import dralalio.launcher.R
import dralalio.launcher.util.SwitchCaseException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max
import kotlin.math.roundToInt

class AdaptiveIconSettings(
    val context: Context,
    val prefs: SharedPreferences,
    val dao: Dao,
) {
    var iconSize = 0

    private var cachedIconPacks: List<IconGroup>? = null

    @JvmField var iconShape: IconOverride? = null

    var innerIconSize = 0

    private val shapeLoaded = AtomicBoolean(false)

    @JvmField
    var defaultIconSize: Float = calculateDefaultIconSize()

    // Recomputed by updateIconSize(); read when iconLoader is first created
    private var densityBucket: Int = nearestDensityBucket(iconSize)

    private val iconMaskResId: Int = Resources.getSystem().getIdentifier(
        "config_icon_mask", "string", "android"
    )

    /**
     * The loader captures densityBucket when first accessed, so later updateIconSize calls do not
     * reach an already created loader.
     */
    val iconLoader: IconLoader2 by lazy {
        IconLoader2(context, this, dao, densityBucket)
    }

    /**
     * shapePath and cachedPath live in the companion, so every instance overwrites the shared
     * shape; the path string and parsed Path are set together.
     */
    init {
        val shape =
            prefs.getString("dralalio.launcher.key.ADAPTIVE_ICON_SHAPE_PATH", null)
                ?: "M50,0 C10,0 0,10 0,50 0,90 10,100 50,100 90,100 100,90 100,50 100,10 90,0 50,0 Z"
        shapePath.set(shape)
        cachedPath.set(PathParser.createPathFromPathData(shape))

        updateIconSize(
            prefs.getInt("dralalio.launcher.key.ICON_SIZE_PERCENTAGE", 100)
        )
    }

    fun shouldReshapeNonAdaptiveIcons(): Boolean {
        return prefs.getBoolean("dralalio.launcher.key.RESHAPE_NON_ADAPTIVE_ICONS", true)
    }

    fun updateShape(item: ItemComponent, force: Boolean) {
        val oldValue = shapePath.get()
        val newValue = when (getIconShapeSetting()) {
            /* System */ 1 -> {
                // getIdentifier returns 0 when the system has no icon mask, so the circle path is
                // used instead.
                if (iconMaskResId != 0) {
                    context.resources.getString(iconMaskResId)
                } else {
                    "M50 0A50 50,0,1,1,50 100A50 50,0,1,1,50 0"
                }
            }
            /* Circle */ 2 -> {
                "M50 0A50 50,0,1,1,50 100A50 50,0,1,1,50 0"
            }
            /* Squircle */ 3 -> {
                "M50,0 C10,0 0,10 0,50 0,90 10,100 50,100 90,100 100,90 100,50 100,10 90,0 50,0 Z"
            }
            /* Rounded Square */ 4 -> {
                "M50,0L80,0 A20,20,0,0 1 100,20 L100,80 A20,20,0,0 1 80,100 L20,100 A20,20,0,0 1 0,80 L 0,20 A20,20,0,0 1 20,0z"
            }
            else -> throw SwitchCaseException(getIconShapeSetting())
        }
        // Skipping an unchanged shape avoids a needless notify, preference write and full icon
        // cache reinitialization; force overrides this.
        if (oldValue == newValue && !force) return
        SystemStateTracker.notifyChange(item.componentName)
        prefs.edit {
            putString("dralalio.launcher.key.ADAPTIVE_ICON_SHAPE_PATH", newValue)
        }
        // The string and parsed Path are updated back to back so currentShapePath() matches the
        // stored string.
        shapePath.set(newValue)
        cachedPath.set(PathParser.createPathFromPathData(newValue))
        Logger.log("adaptive icon shape changed: $oldValue -> $newValue")
        // The icons are read from and stored in the database, so the reload runs off the main thread.
        item.launch(kotlinx.coroutines.Dispatchers.IO) {
            IconCacheManager(
                IconCacheManager.ReinitializationType.ALL_ICONS, false
            ).reinitialize()
        }
    }

    fun applyIconSizeToView(view: View, itemType: Int) {
        val sizeType = ActionTypes.ordinal(itemType)
        // 0 leaves the view at its current size
        if (sizeType == 0) return
        val iconSize = when (sizeType) {
            1 -> iconSize
            2 -> innerIconSize
            3 -> innerIconSize
            else -> throw NoWhenBranchMatchedException()
        }
        view.layoutParams = view.layoutParams.apply {
            height = iconSize
            width = iconSize
        }
    }

    /**
     * Rounds to a whole number of dp and back, so the result is a multiple of density up to
     * rounding; at density 2.75 a size of 100 becomes 36 dp, which is 99 px.
     */
    fun snapToDensity(size: Float): Int {
        val displayMetrics = context.resources.displayMetrics
        val density = displayMetrics.density
        val pixels = (size / density).roundToInt()
        return (pixels * density).roundToInt()
    }

    fun updateIconSize(percentage: Int) {
        val defaultSize = calculateDefaultIconSize()
        // For example 80 percent of a 140 px default gives 112 px; the inner size is then 96 px
        // (112 x 0.857), floored at the minimum icon size.
        val size = (percentage / 100f) * defaultSize
        val minSize = context.dimensionFloat2(R.dimen.actions_min_icon_size)
        iconSize = snapToDensity(size)

        innerIconSize = snapToDensity(max(size * 0.85714287f, minSize))
        val drawerIconSize = snapToDensity(max(size * 0.85714287f, minSize))

        // Must run after iconSize is snapped, since the bucket is derived from it.
        densityBucket = nearestDensityBucket(iconSize)
    }

    fun getIconShapeNameResId(setting: Int): Int {
        return when (setting) {
            /* System */ 1 -> R.string.icon_shape_system
            /* Circle */ 2 -> R.string.icon_shape_circle
            /* Squircle */ 3 -> R.string.icon_shape_squircle
            /* Rounded Square */ 4 -> R.string.icon_shape_rounded_square
            else -> throw SwitchCaseException(setting)
        }
    }

    fun loadShape(name: String?): IconOverride? {
        return if (name == null) {
            null
        } else if (name == "~dots~") {
            TintedLauncherIcons(context)
        } else {
            try {
                IconPackDialogController.parseIconPack(context, name)
            } catch (e: Exception) {
                // Any failure while loading the named pack leaves the icons without an override.
                null
            }
        }
    }

    @Synchronized
    fun getIconShape(): IconOverride? {
        // getAndSet marks the shape as loaded before loading it; @Synchronized keeps a second
        // caller from reading iconShape before it is assigned.
        if (shapeLoaded.getAndSet(true)) {
            return iconShape
        }

        iconShape = loadShape(getIconPackPackage())
        return iconShape
    }

    fun getIconShapeSetting(): Int {
        return prefs.getInt("dralalio.launcher.key.ICON_SHAPE", 3)
    }

    fun getIconPackPackage(): String? {
        return prefs.getString("dralalio.launcher.key.ICON_PACK_PACKAGE", null)
    }

    fun setIconPack(entry: AppEntry?) {
        // Clearing the flag makes the next getIconShape call reload from the newly saved package.
        shapeLoaded.set(false)
        prefs.edit {
            putString("dralalio.launcher.key.ICON_PACK_PACKAGE", entry?.packageName)
            putString("dralalio.launcher.key.ICON_PACK_LABEL", entry?.label)
            // With no entry, the package and label are stored as null and the version as 0.
            putLong("dralalio.launcher.key.ICON_PACK_VERSION", entry?.version ?: 0L)
        }
        cachedIconPacks = null

        IconCacheManager(IconCacheManager.ReinitializationType.ALL_ICONS, true)
    }

    fun calculateDefaultIconSize(): Float {
        return context.dimensionFloat2(R.dimen.default_app_icon_size) +
                context.dimensionFloat2(R.dimen.default_app_icon_size_tablet_mode_addend)
    }

    companion object {

        // ---- Appended (u4): the stored icon resource of a legacy intent shortcut (ShortcutItemFactory) ----
        /**
         * The drawable a full resource name ("package:type/name", as a shortcut's icon resource
         * gives it) names in its package; null when the name is absent or the package or resource
         * can't be loaded.
         */
        fun getIconDrawable(resourceName: String?): Drawable? {
            if (resourceName == null) return null
            val packageName = resourceName.substringBefore(':', "")
            if (packageName.isEmpty()) return null
            return try {
                val context = org.koin.core.context.GlobalContext.get().get<Context>()
                val resources = context.packageManager.getResourcesForApplication(packageName)
                val id = resources.getIdentifier(resourceName, null, null)
                if (id == 0) null else resources.getDrawableForDensity(id, 0, null)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Picks the lowest density whose 48 dp icon is at least targetPx, e.g. 100 px gives
         * DENSITY_XXHIGH (144 px); larger targets fall back to the highest bucket.
         */
        fun nearestDensityBucket(targetPx: Int): Int {
            val densities = arrayOf(
                DisplayMetrics.DENSITY_LOW,
                DisplayMetrics.DENSITY_MEDIUM,
                DisplayMetrics.DENSITY_TV,
                DisplayMetrics.DENSITY_HIGH,
                DisplayMetrics.DENSITY_XHIGH,
                DisplayMetrics.DENSITY_XXHIGH,
                DisplayMetrics.DENSITY_XXXHIGH
            )
            return densities.firstOrNull {
                (48f * it / 160) >= targetPx
            } ?: densities.last()
        }

        /** The icon stored as [data], or null when there is none or it does not decode. */
        fun decode(data: ByteArray?): BitmapDrawableWrapper? = decodeBitmap(data)

        /** The icon stored as [data], or null when there is none or it does not decode. */
        fun fromBytes(data: ByteArray?): BitmapDrawableWrapper? = decodeBitmap(data)

        fun decodeBitmap(data: ByteArray?): BitmapDrawableWrapper? {
            if (data == null) return null

            // A decoding exception and a null result are both reported as null.
            val bitmap = try {
                BitmapFactory.decodeByteArray(
                    data,
                    0,
                    data.size,
                    null
                )
            } catch (e: Exception) {
                null
            }
            if (bitmap == null) return null
            return BitmapDrawableWrapper(bitmap)
        }

        fun drawableToBitmap(drawable: Drawable?): Bitmap? {
            if (drawable == null) return null

            // Reuse the bitmap when the drawable already holds one
            if (drawable is BitmapDrawableWrapper) {
                return drawable.bitmap
            }
            if (drawable is BitmapDrawable) {
                drawable.bitmap?.let { return it }
            }

            // Draw onto a bitmap of the intrinsic size, or 1x1 when it has none
            val bitmap = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
                Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            } else {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            }

            // A null bitmap here yields null rather than a blank result.
            if (bitmap == null) return null

            val canvas = Canvas(bitmap)
            // Bounds must be set before draw, or the drawable paints into its previous or empty
            // bounds.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }

        val shapePath = AtomicReference<String>()
        fun currentShapePath(): Path? {
            return cachedPath.get()
        }

        private val cachedPath = AtomicReference<Path>()
    }

    // ---- Under the names the app list's loader reads them (AppItemFactory) ----
    /** The icon pack the apps' icons come from, or null when they keep their own. */
    fun getUserProfile(): IconOverride? = getIconShape()

    /** Whether icons that are not adaptive are drawn into the icon shape when loaded. */
    fun shouldLoadIcons(): Boolean = shouldReshapeNonAdaptiveIcons()

    /** The icon groups of the active icon pack once read; dropped when the pack changes. */
    var iconPackGroups: List<IconGroup>?
        get() = cachedIconPacks
        set(value) {
            cachedIconPacks = value
        }

    /** The package of the icon pack in use, or null for none; setting null clears the pack. */
    var activeIconPackName: String?
        get() = getIconPackPackage()
        set(value) {
            if (value == null) {
                setIconPack(null)
            } else {
                prefs.edit { putString("dralalio.launcher.key.ICON_PACK_PACKAGE", value) }
            }
        }

    /** The preferences the icon settings are stored in. */
    val preferences: SharedPreferences
        get() = prefs

    /** Whether the icon pack's shape is loaded; cleared to make the next use reload it. */
    val iconPackLoaded: AtomicBoolean
        get() = shapeLoaded

    /** Forgets the cached icon packs, so they are read again on next use. */
    fun clearCachedIconPacks() {
        cachedIconPacks = null
    }

    /** The icon shape the given icon pack package defines, if any. */
    fun getIconShape(packageName: String?): IconOverride? = loadShape(packageName)

    /** The current icon look, drawing through this settings' icon loader. */
    fun getIconPack(): IconPack = IconPack(iconLoader)

    // ---- Appended (h5, LookScreen): the icon shape setting's summary ----
    /** The name of an icon shape setting, as the look settings show it. */
    fun getShapeNameResId(setting: Int): Int = getIconShapeNameResId(setting)

    /** Whether icons that are not adaptive get the adaptive shape: the reshape setting. */
    fun isAdaptiveIconsEnabled(): Boolean = shouldReshapeNonAdaptiveIcons()

    /** The density icons are drawn at, the bucket the icon loader was made with. */
    @JvmField
    val defaultIconResource: Int = densityBucket
}
