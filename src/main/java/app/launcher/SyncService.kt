/*
 * Keeps the launcher's wallpaper-derived colours and light or dark settings in step with
 * SharedPreferences, and picks the style resources that match them. At construction the colours
 * are rebuilt from stored values, or from the wallpaper when none are stored. The night mode and
 * the text mode are then applied, and the service starts listening for preference changes. A
 * refresh runs applyWallpaperColors on the main dispatcher in the given scope: it reads a new
 * palette, writes it and the dark hints to the preferences, re-applies the night and text modes,
 * publishes the colours through colorsState (mapped into wallpaperColors) and recreates activities
 * when needed. The three theme getters hand the final style choice to a ThemeSelector built on
 * this service.
 */
package app.launcher

import androidx.lifecycle.MutableLiveData

import android.app.Application
import android.app.WallpaperManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Listens to its own SharedPreferences. Property initializers and the init block run top to
 * bottom, so colors must be built before colorsState, and contextModuleFactory must exist before
 * init calls setDarkTextMode, which resolves the extras theme through it.
 */
open class SyncService(
    private val coroutineScope: CoroutineScope,
    val context: Context,
    private val sharedPreferences: SharedPreferences,
    private val homeActivityController: HomeActivityController,
    private val dialogManager: DialogManager,
    private val preferenceHelper: PreferenceHelper
) : SharedPreferences.OnSharedPreferenceChangeListener {
    /*
     * Theme
     */

    fun getDetailsThemeRes(): Int = if (!contextModuleFactory.isTinted()) {
        R.style.DetailsTheme
    } else if (ApiLevels.isAtLeastApi31) {
        contextModuleFactory.resolveTheme(R.style.DetailsTheme_MaterialYou, R.style.DetailsTheme_MaterialYou_Black)
    } else {
        // Tint by the fallback color family of the current colors.
        when (contextModuleFactory.currentColors().colorFamily) {
            0 -> contextModuleFactory.resolveTheme(R.style.DetailsTheme_IndigoTint, R.style.DetailsTheme_IndigoTint_Black)
            1 -> contextModuleFactory.resolveTheme(R.style.DetailsTheme_OrangeTint, R.style.DetailsTheme_OrangeTint_Black)
            2 -> contextModuleFactory.resolveTheme(R.style.DetailsTheme_RedTint, R.style.DetailsTheme_RedTint_Black)
            3 -> contextModuleFactory.resolveTheme(R.style.DetailsTheme_PurpleTint, R.style.DetailsTheme_PurpleTint_Black)
            4 -> contextModuleFactory.resolveTheme(R.style.DetailsTheme_IndigoTint, R.style.DetailsTheme_IndigoTint_Black)
            5 -> contextModuleFactory.resolveTheme(R.style.DetailsTheme_LightBlueTint, R.style.DetailsTheme_LightBlueTint_Black)
            6 -> contextModuleFactory.resolveTheme(R.style.DetailsTheme_TealTint, R.style.DetailsTheme_TealTint_Black)
            7 -> contextModuleFactory.resolveTheme(R.style.DetailsTheme_LightGreenTint, R.style.DetailsTheme_LightGreenTint_Black)
            8 -> contextModuleFactory.resolveTheme(R.style.DetailsTheme_YellowTint, R.style.DetailsTheme_YellowTint_Black)
            else -> throw SwitchCaseException(contextModuleFactory.currentColors().colorFamily)
        }
    }

    /**
     * Branches the same way as getDetailsThemeRes, over the settings styles, with the same family
     * table and the same exception for unknown families.
     */
    fun getSettingsThemeRes(): Int = if (!contextModuleFactory.isTinted()) {
        R.style.SettingsTheme
    } else if (ApiLevels.isAtLeastApi31) {
        contextModuleFactory.resolveTheme(R.style.SettingsTheme_MaterialYou, R.style.SettingsTheme_MaterialYou_Black)
    } else {
        when (contextModuleFactory.currentColors().colorFamily) {
            0 -> contextModuleFactory.resolveTheme(R.style.SettingsTheme_IndigoTint, R.style.SettingsTheme_IndigoTint_Black)
            1 -> contextModuleFactory.resolveTheme(R.style.SettingsTheme_OrangeTint, R.style.SettingsTheme_OrangeTint_Black)
            2 -> contextModuleFactory.resolveTheme(R.style.SettingsTheme_RedTint, R.style.SettingsTheme_RedTint_Black)
            3 -> contextModuleFactory.resolveTheme(R.style.SettingsTheme_PurpleTint, R.style.SettingsTheme_PurpleTint_Black)
            4 -> contextModuleFactory.resolveTheme(R.style.SettingsTheme_IndigoTint, R.style.SettingsTheme_IndigoTint_Black)
            5 -> contextModuleFactory.resolveTheme(R.style.SettingsTheme_LightBlueTint, R.style.SettingsTheme_LightBlueTint_Black)
            6 -> contextModuleFactory.resolveTheme(R.style.SettingsTheme_TealTint, R.style.SettingsTheme_TealTint_Black)
            7 -> contextModuleFactory.resolveTheme(R.style.SettingsTheme_LightGreenTint, R.style.SettingsTheme_LightGreenTint_Black)
            8 -> contextModuleFactory.resolveTheme(R.style.SettingsTheme_YellowTint, R.style.SettingsTheme_YellowTint_Black)
            else -> throw SwitchCaseException(contextModuleFactory.currentColors().colorFamily)
        }
    }

    /**
     * Branches the same way again, but resolveHomeTheme receives four styles per case: normal,
     * DarkText, Black and DarkText Black. The dark text choice and the black choice are therefore
     * both made there.
     */
    fun getExtrasThemeRes(): Int = if (!contextModuleFactory.isTinted()) {
        contextModuleFactory.resolveHomeTheme(
            R.style.BaseHomeTheme_Extras_Colors, R.style.BaseHomeTheme_Extras_Colors_DarkText,
            R.style.BaseHomeTheme_Extras_Colors_Black, R.style.BaseHomeTheme_Extras_Colors_DarkText_Black
        )
    } else if (ApiLevels.isAtLeastApi31) {
        contextModuleFactory.resolveHomeTheme(
            R.style.BaseHomeTheme_Extras_Colors_MaterialYou, R.style.BaseHomeTheme_Extras_Colors_DarkText_MaterialYou,
            R.style.BaseHomeTheme_Extras_Colors_MaterialYou_Black,
            R.style.BaseHomeTheme_Extras_Colors_DarkText_MaterialYou_Black
        )
    } else {
        when (contextModuleFactory.currentColors().colorFamily) {
            0 -> contextModuleFactory.resolveHomeTheme(
                R.style.BaseHomeTheme_Extras_Colors_IndigoTint, R.style.BaseHomeTheme_Extras_Colors_DarkText_IndigoTint,
                R.style.BaseHomeTheme_Extras_Colors_IndigoTint_Black,
                R.style.BaseHomeTheme_Extras_Colors_DarkText_IndigoTint_Black
            )
            1 -> contextModuleFactory.resolveHomeTheme(
                R.style.BaseHomeTheme_Extras_Colors_OrangeTint, R.style.BaseHomeTheme_Extras_Colors_DarkText_OrangeTint,
                R.style.BaseHomeTheme_Extras_Colors_OrangeTint_Black,
                R.style.BaseHomeTheme_Extras_Colors_DarkText_OrangeTint_Black
            )
            2 -> contextModuleFactory.resolveHomeTheme(
                R.style.BaseHomeTheme_Extras_Colors_RedTint, R.style.BaseHomeTheme_Extras_Colors_DarkText_RedTint,
                R.style.BaseHomeTheme_Extras_Colors_RedTint_Black,
                R.style.BaseHomeTheme_Extras_Colors_DarkText_RedTint_Black
            )
            3 -> contextModuleFactory.resolveHomeTheme(
                R.style.BaseHomeTheme_Extras_Colors_PurpleTint, R.style.BaseHomeTheme_Extras_Colors_DarkText_PurpleTint,
                R.style.BaseHomeTheme_Extras_Colors_PurpleTint_Black,
                R.style.BaseHomeTheme_Extras_Colors_DarkText_PurpleTint_Black
            )
            4 -> contextModuleFactory.resolveHomeTheme(
                R.style.BaseHomeTheme_Extras_Colors_IndigoTint, R.style.BaseHomeTheme_Extras_Colors_DarkText_IndigoTint,
                R.style.BaseHomeTheme_Extras_Colors_IndigoTint_Black,
                R.style.BaseHomeTheme_Extras_Colors_DarkText_IndigoTint_Black
            )
            5 -> contextModuleFactory.resolveHomeTheme(
                R.style.BaseHomeTheme_Extras_Colors_LightBlueTint, R.style.BaseHomeTheme_Extras_Colors_DarkText_LightBlueTint,
                R.style.BaseHomeTheme_Extras_Colors_LightBlueTint_Black,
                R.style.BaseHomeTheme_Extras_Colors_DarkText_LightBlueTint_Black
            )
            6 -> contextModuleFactory.resolveHomeTheme(
                R.style.BaseHomeTheme_Extras_Colors_TealTint, R.style.BaseHomeTheme_Extras_Colors_DarkText_TealTint,
                R.style.BaseHomeTheme_Extras_Colors_TealTint_Black,
                R.style.BaseHomeTheme_Extras_Colors_DarkText_TealTint_Black
            )
            7 -> contextModuleFactory.resolveHomeTheme(
                R.style.BaseHomeTheme_Extras_Colors_LightGreenTint, R.style.BaseHomeTheme_Extras_Colors_DarkText_LightGreenTint,
                R.style.BaseHomeTheme_Extras_Colors_LightGreenTint_Black,
                R.style.BaseHomeTheme_Extras_Colors_DarkText_LightGreenTint_Black
            )
            8 -> contextModuleFactory.resolveHomeTheme(
                R.style.BaseHomeTheme_Extras_Colors_YellowTint, R.style.BaseHomeTheme_Extras_Colors_DarkText_YellowTint,
                R.style.BaseHomeTheme_Extras_Colors_YellowTint_Black,
                R.style.BaseHomeTheme_Extras_Colors_DarkText_YellowTint_Black
            )
            else -> throw SwitchCaseException(contextModuleFactory.currentColors().colorFamily)
        }
    }

    /*
     * Wallpaper
     */

    companion object {
        /**
         * Masks uiMode down to its night bits, so only an explicit night-yes configuration counts
         * as dark.
         */
        fun isDarkMode(context: Context): Boolean {
            // Throws IllegalArgumentException for an application context, so callers must pass an
            // activity-level or other non-Application context.
            require(context !is Application)
            return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES
        }
    }

    /**
     * Set back to null whenever the SHIFT_WALLPAPER preference changes, so any value cached here
     * is dropped and must be computed again.
     */
    var cachedShift: Float? = null
    /**
     * A stored primary of Color.TRANSPARENT (0) means no colours were saved, so they are read from
     * the wallpaper. Otherwise the saved parts are reused or rebuilt from the primary.
     */
    var colors: WallpaperColors = sharedPreferences.getInt("dralalio.launcher.key.WALLPAPER_PRIMARY_COLOR", Color.TRANSPARENT).let { primary ->
        if (primary == Color.TRANSPARENT) {
            WallpaperColors.fromWallpaper(context)
        } else {
            // Missing entries read as Color.TRANSPARENT, which the check below treats as absent.
            // The colour family also defaults to 0 this way.
            val titleText = sharedPreferences.getInt("dralalio.launcher.key.WALLPAPER_PRIMARY_TITLE_TEXT_COLOR", Color.TRANSPARENT)
            val bodyText = sharedPreferences.getInt("dralalio.launcher.key.WALLPAPER_PRIMARY_BODY_TEXT_COLOR", Color.TRANSPARENT)
            val background = sharedPreferences.getInt("dralalio.launcher.key.WALLPAPER_COLOR_PRIMARY_BACKGROUND", Color.TRANSPARENT)
            val surface = sharedPreferences.getInt("dralalio.launcher.key.WALLPAPER_COLOR_PRIMARY_LARGE_SURFACE", Color.TRANSPARENT)
            val colorFamily = sharedPreferences.getInt("dralalio.launcher.key.WALLPAPER_MATERIAL_YOU_FALLBACK_COLOR_FAMILY", Color.TRANSPARENT)

            // Only the title text, body text and background are checked, so a missing surface
            // still takes the stored path with a 0 surface.
            if (titleText == Color.TRANSPARENT || bodyText == Color.TRANSPARENT || background == Color.TRANSPARENT) {
                val darkTextMode = sharedPreferences.getBoolean("dralalio.launcher.key.WALLPAPER_DARK_TEXT", false)
                val darkBackgroundMode = sharedPreferences.getBoolean("dralalio.launcher.key.WALLPAPER_DARK_BACKGROUND", false)
                // Flags: 1 for dark text, 2 for a dark background.
                val colors = WallpaperColors.fromPrimary(
                    context, primary,
                    (if (darkTextMode) 1 else 0) or (if (darkBackgroundMode) 2 else 0)
                )

                // If the primary cannot be turned into colours, the wallpaper is read instead and
                // nothing is saved. Otherwise the rebuilt set is written back through an
                // asynchronous edit, so the next start takes the stored path.
                if (colors == null) WallpaperColors.fromWallpaper(context) else {
                    sharedPreferences.edit { colors.save(this) }
                    colors
                }
            } else {
                // All three required parts are present, so the colours are assembled directly
                // without touching the wallpaper or writing anything.
                WallpaperColors(
                    primary, titleText, bodyText, background, surface,
                    colorFamily
                )
            }
        }
    }
    /**
     * Read once at construction; onSharedPreferenceChanged does not refresh this or
     * useBlackAsDarkTheme.
     */
    var useMaterialYou = sharedPreferences.getBoolean("dralalio.launcher.key.USE_MATERIAL_YOU_COLORS", true)
    var useBlackAsDarkTheme = sharedPreferences.getBoolean("dralalio.launcher.key.USE_BLACK_AS_DARK_THEME", false)

    /**
     * Starts equal to colors. applyWallpaperColors later relies on the two staying equal to decide
     * whether to publish.
     */
    val colorsState = MutableLiveData(colors)

    /**
     * Handed to WallpaperColorCache on every palette refresh.
     */
    val wallpaperManager = WallpaperManager.getInstance(context)

    /**
     * Built with this service, so the theme getters work only once construction has reached this
     * line.
     */
    private val contextModuleFactory = ThemeSelector(this)

    /**
     * Stays false until init calls setDarkTextMode; afterwards it mirrors the chosen text mode.
     */
    var isDarkText = false

    init {
        // Applies the stored background mode before the text mode. Neither step writes
        // preferences, so their order only affects which night mode is set first.
        updateBackgroundMode()

        setDarkTextMode(getDarkTextMode())

        // Registered last, once all state is in place. Android's SharedPreferences holds listeners
        // weakly, so this service must stay referenced elsewhere to keep receiving changes.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Only a switch into dark mode triggers a reload; switching to light does nothing here.
     */
    open fun onDarkModeChanged(darkTheme: Boolean) {
        if (!darkTheme) return
        // Runs asynchronously in coroutineScope, reusing cached wallpaper data (force false) and
        // dropping the scroll position.
        reloadWallpaperColors(force = false, keepScroll = false)
    }

    /**
     * Turns the stored background mode into an AppCompat night mode and applies it process-wide.
     */
    fun updateBackgroundMode() {
        val darkBackgroundMode = getDarkBackgroundMode()
        val newNightMode = when (darkBackgroundMode) {
            // Modes 0 and 3 share logic. Mode 3, or any mode on API below 29, forces night when
            // the wallpaper was judged dark. Otherwise API 28 or later follows the system, and
            // older APIs stay light. Example: mode 0 on API 30 follows the system, mode 3 on API
            // 30 with a dark wallpaper gives night, and mode 0 on API 27 with a light wallpaper
            // gives light.
            0, 3 -> {
                when {
                    (!ApiLevels.isAtLeastApi29 || darkBackgroundMode == 3)
                            && sharedPreferences.getBoolean("dralalio.launcher.key.WALLPAPER_DARK_BACKGROUND", false) -> {
                        AppCompatDelegate.MODE_NIGHT_YES
                    }
                    ApiLevels.isAtLeastApi28 -> {
                        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    }
                    else -> {
                        AppCompatDelegate.MODE_NIGHT_NO
                    }
                }
            }
            1 -> AppCompatDelegate.MODE_NIGHT_NO
            2 -> AppCompatDelegate.MODE_NIGHT_YES
            else -> throw SwitchCaseException(darkBackgroundMode)
        }

        // AppCompat recreates started activities whose night mode changes, so calling this can
        // restart visible screens.
        AppCompatDelegate.setDefaultNightMode(newNightMode)
    }

    // 0 means automatic
    fun getDarkTextMode() = sharedPreferences.getInt("dralalio.launcher.key.DARK_TEXT_MODE", 0)

    /**
     * Note the order of the codes: 2 is dark and 1 is light. Any other value throws
     * SwitchCaseException.
     */
    fun getDarkTextModeSummary(darkTextMode: Int): CharSequence = context.getText(when (darkTextMode) {
        0 -> R.string.text_color_automatic
        2 -> R.string.text_color_dark
        1 -> R.string.text_color_light
        else -> throw SwitchCaseException(darkTextMode)
    })

    // 0 means "Automatic"
    fun getDarkBackgroundMode() = sharedPreferences.getInt("dralalio.launcher.key.DARK_BACKGROUND_MODE",
        0)

    /**
     * The label for mode 0 depends on the API level, matching how updateBackgroundMode treats it:
     * system on 29 or later, hybrid on 28, automatic below.
     */
    fun getDarkBackgroundModeSummary(darkBackgroundMode: Int): CharSequence = context.getText(when (darkBackgroundMode) {
        0 -> {
            when {
                ApiLevels.isAtLeastApi29 -> { R.string.background_color_system }
                ApiLevels.isAtLeastApi28 -> { R.string.background_color_hybrid }
                else -> { R.string.background_color_automatic }
            }
        }
        3 -> R.string.background_color_hybrid
        2 -> R.string.background_color_dark
        1 -> R.string.background_color_light
        else -> throw SwitchCaseException(darkBackgroundMode)
    })

    /**
     * Mode 0 takes the wallpaper's dark text hint, 2 forces dark text and 1 forces light text.
     * With no argument it rereads the stored mode.
     */
    fun setDarkTextMode(darkTextMode: Int = getDarkTextMode()) {
        val prefValue = when (darkTextMode) {
            0 -> {
                sharedPreferences.getBoolean("dralalio.launcher.key.WALLPAPER_DARK_TEXT", false)
            }
            2 -> true
            1 -> false
            else -> throw SwitchCaseException(darkTextMode)
        }

        // Set before the extras theme is resolved, so the theme sent to preferenceHelper is
        // computed after the flag changes.
        isDarkText = prefValue
        preferenceHelper.sendTextColor(getExtrasThemeRes())
    }

    /**
     * Every key other than SHIFT_WALLPAPER, including a null key, is ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when (key) {
            "dralalio.launcher.key.SHIFT_WALLPAPER" -> cachedShift = null
        }
    }

    /**
     * Suspends while the palette is refreshed. A null result returns early and leaves the
     * preferences, the state and the activities untouched.
     */
    suspend fun applyWallpaperColors(overrideCache: Boolean, keepScroll: Boolean = false) {
        val determiner = WallpaperColorCache(sharedPreferences, context, wallpaperManager, overrideCache)
        val result = determiner.refreshPalette() ?: return

        val prevDarkBackground = sharedPreferences.getBoolean("dralalio.launcher.key.WALLPAPER_DARK_BACKGROUND", false)
        // lightText is stored as the dark background flag, so the flag is written only when it
        // differs from the stored one.
        val shouldUpdateDarkBackground = prevDarkBackground != result.lightText

        val prevDarkTextHint = sharedPreferences.getBoolean("dralalio.launcher.key.WALLPAPER_DARK_TEXT", false)
        val shouldUpdateDarkTextHint = prevDarkTextHint != result.darkTextHint

        // On API below 31, a refresh that does not keep the scroll position always updates the UI.
        // On 31 or later, only a changed dark text hint does. Example: API 33, hint unchanged,
        // keepScroll false gives apply false and no recreation. API 33 with a changed hint gives
        // apply true. Any call with keepScroll true gives apply false.
        val immediateUiChange = !ApiLevels.isAtLeastApi31 && !keepScroll
        val shouldUpdateUi = immediateUiChange || shouldUpdateDarkTextHint
        val apply = !(keepScroll || !shouldUpdateUi)

        // Write synchronously when the UI is refreshed right after.
        val useCommit = immediateUiChange || apply
        // Written before the mode updates below, because updateBackgroundMode and setDarkTextMode
        // read these two flags back from the preferences.
        sharedPreferences.edit(commit = useCommit) {
            result.colors.save(this)

            if (shouldUpdateDarkBackground) {
                putBoolean("dralalio.launcher.key.WALLPAPER_DARK_BACKGROUND", result.lightText)
            }

            if (shouldUpdateDarkTextHint) {
                putBoolean("dralalio.launcher.key.WALLPAPER_DARK_TEXT", result.darkTextHint)
            }
        }

        if (shouldUpdateDarkBackground) {
            updateBackgroundMode()
        }

        if (shouldUpdateDarkTextHint) {
            setDarkTextMode()
        }

        // Rebuilt for home's current night mode, so the published colours match applyDarkMode's
        // last setting.
        val newColors = inDarkMode(result.colors)

        // Only push the new colors if the state was still in sync with the old ones.
        val shouldNotifyLoader = colorsState.value == colors
        // Must be assigned only after the sync check above has compared the state with the old
        // colours.
        colors = newColors

        // Skips the LiveData update when nothing changed, sparing observers a redundant emission.
        if (shouldNotifyLoader && newColors != colorsState.value) {
            colorsState.value = newColors
        }

        if (apply) {
            // Recreates home through the controller in the service scope. When immediateUiChange
            // is true, apply is always true as well, so home is covered here, and the loop below
            // skips it.
            homeActivityController.recreateHomeActivity(coroutineScope)
        }

        if (immediateUiChange) {
            // Release every tracked activity except the home screen.
            homeActivityController.activityTracker.run {
                // Set before the loop starts recreating activities.
                releaseRequested.set(true)
                // The tracker holds references that may already be cleared; a null activity is
                // skipped.
                forEachActivity { reference ->
                    val activity = reference.get()

                    if (activity != null && activity !is HomeActivity) {
                        activity.recreate()
                    }
                }
            }
        }
    }

    /** Home's night mode, as onDarkModeChanged last had it. */
    private var darkMode = false

    /** [colors] made again from their primary in home's night mode: a dark background and light text in it. */
    private fun inDarkMode(colors: WallpaperColors): WallpaperColors =
        WallpaperColors.fromPrimary(context, colors.primary, if (darkMode) WallpaperColors.FLAG_DARK_BACKGROUND else 0) ?: colors

    /** Home is made in night mode or out of it ([darkMode]): the colours follow it. */
    fun applyDarkMode(darkMode: Boolean) {
        // Stored first because inDarkMode reads this field.
        this.darkMode = darkMode
        // Rebuilds from the current primary. If fromPrimary returns null, the existing colours are
        // kept.
        colors = inDarkMode(colors)
        // Publishes only on a real change, which keeps colorsState equal to colors for
        // applyWallpaperColors' sync check.
        if (colors != colorsState.value) colorsState.value = colors
    }

    fun reloadWallpaperColors(force: Boolean, keepScroll: Boolean = false) {
        // Runs in the supplied scope, so it is cancelled along with that scope, and the caller
        // does not wait for the result; on the main thread, where the colours' state is set (the
        // palette is read on an IO thread).
        coroutineScope.launch(Dispatchers.Main) {
            // force becomes overrideCache, deciding whether WallpaperColorCache rereads the
            // wallpaper.
            applyWallpaperColors(force, keepScroll)
        }
    }

    /**
     * Reloads the wallpaper colors in the background, reading the wallpaper again when [force] is
     * set and keeping the scroll position when [keepScroll] is set.
     */
    fun triggerSync(force: Boolean, keepScroll: Boolean) {
        // Does nothing beyond reloadWallpaperColors; it returns at once, before the colours
        // change.
        reloadWallpaperColors(force, keepScroll)
    }

    /**
     * The home screen colours taken from the current wallpaper colours: their background, the
     * primary colour as accent, the title text colour for text and the body text colour for hints.
     */
    val wallpaperColors: androidx.lifecycle.LiveData<ThemeColors?> =
        androidx.lifecycle.Transformations.map(colorsState) { colors ->
            colors?.let { ThemeColors(it.background, it.primary, it.titleText, it.bodyText) }
        }

    /** The home screen colours, as [wallpaperColors]. */
    val liveData: androidx.lifecycle.LiveData<ThemeColors?>
        get() = wallpaperColors

    /**
     * Stores the picked text colour mode (0 automatic, 1 light, 2 dark) and applies it: home is
     * made again in the extras theme of the mode.
     */
    fun saveDarkTextMode(darkTextMode: Int) {
        // apply() updates the in-memory preferences at once and writes to disk later.
        // setDarkTextMode gets the mode directly, so it does not depend on that write.
        sharedPreferences.edit().putInt("dralalio.launcher.key.DARK_TEXT_MODE", darkTextMode).apply()
        setDarkTextMode(darkTextMode)
        // Recreated so home picks up the extras theme for the new text mode.
        homeActivityController.recreateHomeActivity(coroutineScope)
    }

    /** The dialog manager the theme dialogs are queued on. */
    fun getDialogManager(): DialogManager = dialogManager

    /**
     * Saves the background colour mode (0 automatic, 1 light, 2 dark, 3 hybrid) and applies its
     * night mode: home is made again in it.
     */
    fun setDarkBackgroundMode(darkBackgroundMode: Int) {
        // Read back immediately by updateBackgroundMode, which works because apply() updates the
        // in-memory values before returning.
        sharedPreferences.edit().putInt("dralalio.launcher.key.DARK_BACKGROUND_MODE", darkBackgroundMode).apply()
        updateBackgroundMode()
        // Home is recreated even if the night mode did not change, for example when picking the
        // same mode again.
        homeActivityController.recreateHomeActivity(coroutineScope)
    }

    // ---- Appended (h5, LookScreen): the mode labels under the names the look settings read ----
    /** The label of a background colour mode, as the look settings show it. */
    fun getBackgroundColorLabel(mode: Int): CharSequence = getDarkBackgroundModeSummary(mode)

    /** The label of a text colour mode, as the look settings show it. */
    fun getTextColorLabel(mode: Int): CharSequence = getDarkTextModeSummary(mode)
}
