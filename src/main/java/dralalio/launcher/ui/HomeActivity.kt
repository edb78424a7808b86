/*
 * Runs the launcher's home screen and keeps its layout in step with the window insets.
 * onApplyWindowInsets stores system-bar, cutout, gesture and IME insets in the injected padding
 * manager, and updateLayoutPaddings turns them into guideline positions, list padding, scrim
 * heights and scrollbar fades. That second step waits until the first global layout has set
 * layoutReady. Intents from onCreate and onNewIntent are checked for a plugin edit request, app
 * links, the gesture-navigation close animation and home-button presses. homeKeyTracker, together
 * with onStart and onStop, decides whether a return after a pause goes back to the home page.
 * Preference and purchase changes feed the status bar, orientation and wallpaper offset; the
 * launcher component must be set before onCreate runs.
 */
package dralalio.launcher.ui

import org.koin.core.component.get
import app.launcher.ShortcutSyncJob
import app.launcher.ActionScope

import app.launcher.BillingState

import app.launcher.DialogBuilderHelper

import android.app.Activity

import app.launcher.Profile

import app.launcher.Logger

import android.content.ComponentName
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.os.UserHandle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import app.launcher.AdaptiveIconSettings
import app.launcher.ApiLevels
import app.launcher.AppLinkQueue
import app.launcher.AutomationController
import app.launcher.HostActivity
import app.launcher.ComponentUserKey
import app.launcher.EventHolder
import common.FabStateObserver
import app.launcher.FastScrollbarController
import app.launcher.GestureExcludeView
import app.launcher.HomeUiUpdater
import app.launcher.HomeEventCollector
import common.HomeEventRunner
import common.HomeGestureListener
import common.HomeKeyResetCoroutine
import app.launcher.HomeKeyTracker
import app.launcher.HomeLaunchCoroutine
import app.launcher.ClickHandler
import app.launcher.LongClickHandler
import app.launcher.UsageSettings
import app.launcher.HomeRecyclerListener
import app.launcher.HomeScreenPaddingManager
import app.launcher.HomeTouchListener
import app.launcher.ItemType
import app.launcher.NavBarInsetsView
import app.launcher.ResourceUtils
import app.launcher.RtlState
import app.launcher.ScrimDrawableFactory
import app.launcher.SearchBarController
import app.launcher.TintObserver
import app.launcher.ViewCache
import app.launcher.Workspace

import dralalio.launcher.R
import dralalio.launcher.model.HomeActivityLifecycleCallbacks
import dralalio.launcher.scrollbar.ScrollbarHandle
import dralalio.launcher.scrollbar.ScrollbarView
import dralalio.launcher.settings.SettingsActivity
import app.launcher.BackgroundTintView
import dralalio.launcher.widget.WidgetManager

import com.google.android.material.floatingactionbutton.FloatingActionButton

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class HomeActivity : HostActivity(),
    ViewTreeObserver.OnGlobalLayoutListener,
    OnApplyWindowInsetsListener,
    DialogBuilderHelper.StateListener,
    SharedPreferences.OnSharedPreferenceChangeListener,
    View.OnLayoutChangeListener {

    /**
     * Shared inset and padding state: onApplyWindowInsets writes currentLayout, primaryBounds,
     * secondaryBounds and minimumHeight here, and updateLayoutPaddings and updateClipBounds read
     * them back.
     */
    val viewModel: HomeScreenPaddingManager by inject()

    // The purchase state, which decides what pro features the home screen may use.
    val proManager: DialogBuilderHelper by inject()

    // The launcher component, which HostActivity assigns before creation.
    val launcherViewModel: ActionScope
        get() = launcherComponent!!

    /**
     * Set in onCreate right after setContentView, so every method that touches it, including
     * closeAnimations and bindings, must run after onCreate.
     */
    override lateinit var rootView: ViewGroup
    /**
     * When true, the status bar stays hidden whatever the setting or purchase state, and
     * getSystemUiFlags also hides the navigation bar.
     */
    var forceStatusBarHidden = false
    /**
     * True only on API 23 and up when the theme's isOnWallpaperDark attribute resolves true; it
     * picks the light system-bar flags and stops the scrim gradients from being set.
     */
    var wallpaperDark = false
    lateinit var searchBar: SearchBarController
    /**
     * Stays false until the first global layout; until then onLayoutChange and onApplyWindowInsets
     * skip updateLayoutPaddings, so guidelines aren't set before the views are laid out.
     */
    var layoutReady = false
    /**
     * Wraps the list, scrollbar and search bar; updateLayoutPaddings writes its paddings and
     * onDestroy detaches its adapter.
     */
    lateinit var controller: UsageSettings
    lateinit var guidelineTop: Guideline
    lateinit var guidelineBottom: Guideline
    lateinit var guidelineEnd: Guideline
    lateinit var largeFab: FloatingActionButton
    lateinit var scrimBottom: View
    lateinit var scrimTop: View
    lateinit var scrollbarView: ScrollbarView
    lateinit var scrollbarHandle: ScrollbarHandle
    /**
     * Taken from controller, added as a listener of the padding manager in onCreate and removed
     * again in onDestroy.
     */
    lateinit var pageView: FastScrollbarController
    lateinit var backgroundTintView: BackgroundTintView
    /**
     * Receives the navigation targets parsed from app-link intents in onNewIntent.
     */
    val appLinkHandler = AppLinkQueue()
    lateinit var workspace: Workspace
    /**
     * Follows onWindowFocusChanged; a home intent counts as a press on the visible home screen
     * only while this is true.
     */
    var hasWindowFocus: Boolean = false
    /**
     * Holds started, lastStart and lastStop, which onStart and onStop use to decide whether to go
     * back home after an absence.
     */
    lateinit var homeKeyTracker: HomeKeyTracker
    /**
     * Pools of reusable views keyed by layout id; here only the close-app animation view is
     * pooled, with room for one view.
     */
    val gestureCache = ViewCache()

    /**
     * Builds the screen in a fixed order: inflater factory, icon size, orientation and theme, then
     * views, listeners, observers and coroutines, and last the launching intent. The theme has to
     * come before setContentView so that inflated views resolve its attributes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // As in the settings: home's text views take the font manager's typeface (set before any view).
        val inflater = android.view.LayoutInflater.from(this)
        // A LayoutInflater accepts a factory only once and throws on a second one, so it is set
        // only when none is present and before super.onCreate.
        if (inflater.factory == null) inflater.factory2 = app.launcher.TypefaceInflaterFactory(this)
        super.onCreate(savedInstanceState)

        homeKeyTracker = HomeKeyTracker(this, launcherViewModel)

        // Global flag that updateLayoutPaddings reads to swap the left and right insets into start
        // and end.
        RtlState.isRtl = (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)

        val paddingManager = viewModel
        val density = paddingManager.context.resources.displayMetrics.density

        // With an unchanged density the icons only need an update when their size changed
        var needsUpdate = true
        // Example: stored and current density are both 2.75 and the icon size is unchanged, so
        // nothing happens. If the computed size differs, it is stored and the update below still
        // runs. A changed density skips the size check and always updates.
        if (density == paddingManager.density) {
            val iconSettings = paddingManager.lazyPrimaryService.value as AdaptiveIconSettings
            val newSize = iconSettings.calculateDefaultIconSize()
            if (iconSettings.defaultIconSize == newSize) {
                needsUpdate = false
            } else {
                iconSettings.defaultIconSize = newSize
            }
        }
        if (needsUpdate) {
            Logger.debug("dp pixel size changed from ${paddingManager.density} to $density")
            paddingManager.density = density

            (paddingManager.lazyPrimaryService.value as AdaptiveIconSettings).apply {
                // Applies the stored icon size percentage, which falls back to 100 when the key is
                // unset.
                updateIconSize(prefs.getInt("dralalio.launcher.key.ICON_SIZE_PERCENTAGE", 100))
            }
        }

        // Set before the content view, so the window doesn't first lay out in an orientation it is
        // about to leave.
        updateOrientation()

        setTheme(launcherViewModel.wallpaperController.getSettingsThemeRes())
        // The colours on the wallpaper (text, shadow, bars) are those of the text colour mode.
        theme.applyStyle(launcherViewModel.wallpaperController.getExtrasThemeRes(), true)
        // Home is made in the background colour mode's night mode: the colours follow it.
        launcherViewModel.wallpaperController.onDarkModeChanged(app.launcher.SyncService.isDarkMode(this))

        setContentView(R.layout.home_activity)
        // Each lookup ends in !!, so home_activity must contain every one of these ids or onCreate
        // throws.
        rootView = findViewById<ViewGroup>(R.id.root_view)!!
        scrollbarView = rootView.findViewById<ScrollbarView>(R.id.scroll_view)!!
        scrollbarHandle = rootView.findViewById<ScrollbarHandle>(R.id.scrollbar_handle)!!
        val recyclerView = scrollbarView.findViewById<RecyclerView>(R.id.recycler_view)!!
        largeFab = rootView.findViewById<FloatingActionButton>(R.id.large_fab)!!
        guidelineTop = rootView.findViewById<Guideline>(R.id.guideline_top)!!
        guidelineBottom = rootView.findViewById<Guideline>(R.id.guideline_bottom)!!
        guidelineEnd = rootView.findViewById<Guideline>(R.id.guideline_end)!!
        backgroundTintView = rootView.findViewById<BackgroundTintView>(R.id.background_tint_view)!!

        // Only the large button gets the gesture detector; its touch listener passes events to the
        // detector, while the click and long-click handlers are set separately.
        val gestureDetector = GestureDetectorCompat(this, HomeGestureListener(this))
        gestureDetector.setIsLongpressEnabled(true)

        largeFab.setOnClickListener(ClickHandler(this))
        largeFab.setOnLongClickListener(LongClickHandler(this))
        largeFab.setOnTouchListener(HomeTouchListener(gestureDetector))

        scrimBottom = rootView.findViewById<View>(R.id.scrim_view_bottom)!!
        val scrimTopView = rootView.findViewById<View>(R.id.scrim_view_top)!!
        scrimTop = scrimTopView
        val scrimBottomView = scrimBottom
        scrimTop = scrimTopView

        val lightBarsSupported = ApiLevels.isAtLeastApi23
        // The light-bar flags exist only from API 23, so below that wallpaperDark stays false and
        // both scrim gradients are always set.
        wallpaperDark = lightBarsSupported && ResourceUtils.resolveBoolean(this, R.attr.isOnWallpaperDark)

        if (lightBarsSupported) {
            val decorView = window.decorView
            val flags = decorView.systemUiVisibility
            // Adds or clears just the light-status-bar bit and keeps every other bit of the
            // current flags.
            val statusFlags = if (wallpaperDark) {
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }

            // The navigation-bar bit is handled the same way from API 27 on; below that only the
            // status-bar change is written.
            decorView.systemUiVisibility = if (ApiLevels.isAtLeastApi27) {
                if (wallpaperDark) {
                    statusFlags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                } else {
                    statusFlags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                }
            } else {
                statusFlags
            }
        }

        // The scrim gradients are set only on a light reading of the wallpaper, but both scrims
        // are made visible either way; updateLayoutPaddings may hide the bottom one later.
        if (!wallpaperDark) {
            val color = ContextCompat.getColor(this, R.color.scrim)
            scrimTopView.background = ScrimDrawableFactory.create(color, 8, Gravity.TOP)
            scrimBottomView.background = ScrimDrawableFactory.create(color, 8, Gravity.BOTTOM)
        }
        scrimTopView.visibility = View.VISIBLE
        scrimBottomView.visibility = View.VISIBLE

        // The search bar comes first because the usage controller takes it as an argument, and
        // pageView can be read only once that controller exists.
        searchBar = SearchBarController(this, launcherViewModel, recyclerView)
        controller = UsageSettings(this, recyclerView, scrollbarView, scrollbarHandle, searchBar)

        pageView = controller.scrollbar

        // On API 29 and up, a view constrained to all four parent edges is inserted as the first
        // child, so it spans the root and lies beneath every other child.
        if (ApiLevels.isAtLeastApi29) {
            val lp = ConstraintLayout.LayoutParams(0, 0)
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

            rootView.addView(GestureExcludeView(rootView.context), 0, lp)
            NavBarInsetsView(this, pageView)
        }

        // The workspace is created before the home model starts. The insets listener is set here,
        // but it only reaches updateLayoutPaddings after layoutReady is set.
        workspace = Workspace(launcherViewModel, this)
        launcherViewModel.homeViewModel.start()
        viewModel.addListener(pageView, false)
        ViewCompat.setOnApplyWindowInsetsListener(rootView, this)
        // The insets animation callback needs API 30, so older versions only get the plain insets
        // listener.
        if (ApiLevels.isAtLeastApi30) rootView.setWindowInsetsAnimationCallback(viewModel.placeholderProvider)

        // The layout-change listener stays for the activity's life, while the global-layout
        // listener removes itself after its first call.
        rootView.addOnLayoutChangeListener(this)
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)

        val presenter = launcherViewModel.appListController
        // These observers are bound to this activity's lifecycle, so they stop delivering once it
        // is destroyed.
        presenter.itemsState.observe(this, HomeUiUpdater(this, 1))
        presenter.scrollingState.observe(this, HomeUiUpdater(this, 2))
        val historyRepository = launcherViewModel.historyRepository
        historyRepository.appliedTint.observe(this, FabStateObserver(historyRepository, largeFab, this))
        launcherViewModel.historyRepository.visibilityFlags.observe(this, TintObserver(backgroundTintView))
        launcherViewModel.wallpaperController.wallpaperColors.observe(this, HomeUiUpdater(this, 3))

        // The first two collectors run from creation until destroy, while the launch coroutine is
        // suspended whenever the activity is below STARTED.
        lifecycleScope.launch {
            HomeEventCollector(this@HomeActivity).invoke(this)
        }
        lifecycleScope.launch {
            HomeEventRunner(this@HomeActivity, null).invoke(this)
        }
        lifecycleScope.launchWhenStarted {
            HomeLaunchCoroutine(this@HomeActivity).invoke(this)
        }

        // Both registrations are undone in onDestroy; if they were left in place, the preferences
        // and purchase state would keep a destroyed activity alive.
        launcherViewModel.preferences.registerOnSharedPreferenceChangeListener(this)
        proManager.stateListeners.add(this)

        val iconSettings = launcherViewModel.iconSettings
        val model = launcherViewModel
        if (iconSettings.getIconShapeSetting() == 1) {
            iconSettings.updateShape(model, false)
        }

        val callbacks: HomeActivityLifecycleCallbacks = launcherViewModel.homeActivityController.lifecycleCallbacks
        // The clock joins the callbacks before the first start, so it ticks while home shows.
        launcherViewModel.get<app.launcher.ClockPresenter>()
        // Adding an observer to a lifecycle that is already running replays the earlier events to
        // it, so the callbacks and the widget host also see the create.
        lifecycle.addObserver(callbacks)
        val widgetManager: WidgetManager = launcherViewModel.widgetManager
        lifecycle.addObserver(widgetManager.appWidgetHost)

        refreshStatusBarVisibility()

        Logger.debug("onCreate")

        val items = launcherViewModel.dataItems
        // Every reference that still points to an item has its dialog manager dropped, and then
        // the list is emptied.
        for (ref in items.refs) {
            ref.get()?.apply {
                dialogManager = null
            }
        }
        items.refs.clear()

        launcherViewModel.sessionTracker.register(this)
        launcherViewModel.homeViewModel.listenerSet.observe(this, HomeUiUpdater(this, 0))

        // Typed keys that go unhandled start a local search, which reaches the startSearch
        // override below with the typed text.
        setDefaultKeyMode(Activity.DEFAULT_KEYS_SEARCH_LOCAL)

        // Wallpaper colours are applied again on API 31 and up, or on API 27 and up when the
        // activity is recreated from saved state. This runs in the launcher component's scope, not
        // in this activity's.
        if (ApiLevels.isAtLeastApi31
            || (savedInstanceState != null && ApiLevels.isAtLeastApi27)
        ) {
            val wc = launcherViewModel.wallpaperController
            launcherViewModel.launch {
                wc.applyWallpaperColors(false, true)
            }
        }

        // A plugin edit request in the launching intent finishes the activity when it is done;
        // onNewIntent passes a callback that does nothing.
        onEditSetting(intent) { finish() }
    }

    /** A plugin entry's edit request (automation); [done] closes the entry it came through. */
    private fun onEditSetting(intent: Intent, done: () -> Unit) {
        // Only the plugin edit-setting action is handled; any other intent leaves the method
        // without doing anything.
        if (intent.action == "com.twofortyfouram.locale.intent.action.EDIT_SETTING") {
            var isCorrupt = false
            if (intent != null) {
                val extras = intent.extras
                if (extras != null) {
                    try {
                        // Unparcels the extras, so a malformed bundle fails here
                        extras.containsKey(null)
                    } catch (e: Exception) {
                        // A bundle that fails to unparcel is cleared, and the request is dropped
                        // without a toast.
                        extras.clear()
                        isCorrupt = true
                    }
                }
            }

            if (!isCorrupt) {
                val automation = launcherViewModel.themeManager
                val taskerIntent = intent
                // The direction comes from the edit activity class the intent was addressed to:
                // the enable class gives true, the disable class false, and any other class null.
                val enable: Boolean? = when (taskerIntent.component?.className) {
                    "dralalio.launcher.contextual.tasker.EnableProfileEditActivity" -> true
                    "dralalio.launcher.contextual.tasker.DisableProfileEditActivity" -> false
                    else -> null
                }

                // The checks run in order (unknown target, automation not watching, pro not
                // unlocked), and each one that fails shows its toast and calls done.
                if (enable == null) {
                    Toast.makeText(this, R.string.toast_invalid_tasker_intent, Toast.LENGTH_SHORT).show()
                    done()
                } else if (!automation.isWatching()) {
                    Toast.makeText(this, R.string.toast_no_tasker, Toast.LENGTH_SHORT).show()
                    done()
                } else if (!proManager.getState().proUnlocked) {
                    Toast.makeText(this, getString(R.string.purchase_pro_required), Toast.LENGTH_SHORT).show()
                    done()
                } else {
                    val extras = taskerIntent.extras
                    val b = extras?.getBundle("com.twofortyfouram.locale.intent.extra.BUNDLE")
                    val uuid = b?.getString("uuid")
                    // A profile is built only when the bundle, the uuid and the enable key are all
                    // present. Component strings that fail to unflatten are dropped, and a missing
                    // list gives an empty one.
                    val profile: Profile? = if (b != null && uuid != null && b.containsKey("enable")) {
                        val e = b.getBoolean("enable")
                        val comps = b.getStringArrayList("components")?.mapNotNull {
                            ComponentName.unflattenFromString(it)
                        } ?: emptyList()
                        Profile(uuid, e, comps)
                    } else null

                    // A profile whose enable flag contradicts the target class is rejected; a
                    // missing profile goes through as null.
                    if (profile != null && profile.enabled != enable) {
                        Toast.makeText(this, R.string.toast_invalid_tasker_intent, Toast.LENGTH_SHORT).show()
                        done()
                        return
                    }

                    // The sync job runs in the activity's scope, so it is cancelled if the
                    // activity is destroyed.
                    lifecycleScope.launch {
                        ShortcutSyncJob(enable, profile, automation, this@HomeActivity).run()
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Paddings depend on resource dimensions such as the scrollbar width and the minimum
        // bottom padding, so they are recomputed after every configuration change.
        updateLayoutPaddings()
    }

    override fun onGlobalLayout() {
        // The listener removes itself first, so this runs once. layoutReady is set even when the
        // activity is already destroyed.
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        layoutReady = true
        if (isDestroyed) return
        updateLayoutPaddings()
        updateWallpaperOffset(false)
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Nothing happens before the first global layout. After it, only a change of top or bottom
        // triggers new paddings; a change of width alone doesn't.
        if (!layoutReady) return
        if (oldTop != top || oldBottom != bottom) {
            updateLayoutPaddings()
        }
    }

    /**
     * Turns the stored insets into guideline positions, list padding, scrim size and fade lengths.
     * In RTL the right inset is the start: bounds with left 0 and right 48 give start 48 and end
     * 0.
     */
    fun updateLayoutPaddings() {
        val topInset = viewModel.primaryBounds.top
        val bottomInset = viewModel.primaryBounds.bottom
        val startBounds = viewModel.primaryBounds
        val startInset = if (RtlState.isRtl) startBounds.right else startBounds.left
        val endBounds = viewModel.primaryBounds
        val endInset = if (RtlState.isRtl) endBounds.left else endBounds.right

        val guideTopLp = guidelineTop.layoutParams as ConstraintLayout.LayoutParams
        // Layout params are written back only when the value changed, because each write asks for
        // a new layout.
        if (guideTopLp.guideBegin != topInset) {
            guideTopLp.guideBegin = topInset
            guidelineTop.layoutParams = guideTopLp
        }

        val guideBottomLp = guidelineBottom.layoutParams as ConstraintLayout.LayoutParams
        if (guideBottomLp.guideEnd != bottomInset) {
            guideBottomLp.guideEnd = bottomInset
            guidelineBottom.layoutParams = guideBottomLp
        }

        val guideEndLp = guidelineEnd.layoutParams as ConstraintLayout.LayoutParams
        // The end guideline sits the scrollbar's width in from the end inset, so the scrollbar
        // stays clear of the bars and the cutout.
        val endGuide = ResourceUtils.pixelSize(this, R.dimen.scrollbar_width) + endInset
        if (guideEndLp.guideEnd != endGuide) {
            guideEndLp.guideEnd = endGuide
            guidelineEnd.layoutParams = guideEndLp
        }

        val paddingManager = viewModel
        // The minimum padding is added to the larger of the bar inset and the IME height, and the
        // result is then raised to at least the gesture inset. Example: 16 + max(48, 0) = 64, and
        // a gesture inset of 60 leaves 64.
        var bottomPadding = ResourceUtils.pixelSize(this, R.dimen.home_activity_min_bottom_padding) +
            maxOf(paddingManager.primaryBounds.bottom, paddingManager.minimumHeight)
        val gestureBottom = viewModel.secondaryBounds.bottom
        if (bottomPadding < gestureBottom) bottomPadding = gestureBottom

        // The top scrim is 2.5 times the top inset but no less than the gesture inset: a top inset
        // of 24 gives 60, and a gesture top of 80 lifts it to 80.
        var topScrimHeight = (topInset * 2.5).toInt()
        val gestureTop = viewModel.secondaryBounds.top
        if (topScrimHeight < gestureTop) topScrimHeight = gestureTop

        val recyclerController = controller
        // Whether the list showed its first item is read before the padding changes. If it did,
        // and the scroll offset is 0 afterwards, the list is scrolled back to position 0 so it
        // stays at the top.
        val wasAtTop = recyclerController.firstVisiblePosition() == 0

        recyclerController.paddingTop = topInset
        recyclerController.paddingBottom = bottomPadding
        recyclerController.paddingStart = startInset
        recyclerController.paddingEnd = endInset
        recyclerController.applyContentInsets()

        if (wasAtTop && recyclerController.layoutState.scrollOffset == 0) {
            recyclerController.recyclerView.scrollToPosition(0)
        }

        val scrimTopLp = scrimTop.layoutParams
        scrimTopLp.height = topScrimHeight
        scrimTop.layoutParams = scrimTopLp

        // The bottom scrim shows only when the bottom inset is taller than the largest
        // gesture-navigation bar; otherwise it is gone and the bottom fade is 0.
        val shouldShowScrim = bottomInset > ResourceUtils.dimension(this, R.dimen.max_gesture_nav_bar_size)
        scrimBottom.visibility = if (shouldShowScrim) View.VISIBLE else View.GONE
        if (shouldShowScrim) {
            scrimBottom.updateLayoutParams {
                height = bottomPadding
            }
        }

        val scroll = scrollbarView
        // The top fade is 1.5 times the top inset (24 gives 36). Bit 1 of fadeChanges marks a top
        // change and bit 2 a bottom change, and only a set bit leads to a redraw.
        val topFade = (topInset * 1.5f).toInt()
        val bottomFade = if (shouldShowScrim) bottomPadding else 0
        if (scroll.topFadeHeight != topFade) {
            scroll.topFadeHeight = topFade
            scroll.topFadeEnabled = topFade != 0
            scroll.fadeChanges = scroll.fadeChanges or 1
        }
        if (scroll.bottomFadeHeight != bottomFade) {
            scroll.bottomFadeHeight = bottomFade
            scroll.bottomFadeEnabled = bottomFade != 0
            scroll.fadeChanges = scroll.fadeChanges or 2
        }
        if (scroll.fadeChanges != 0) {
            scroll.invalidate()
        }

        // Reports the root height to the padding manager after the insets have been applied, then
        // refreshes the search bar's scroll state and the clip before asking for a new layout.
        viewModel.onActivityHeightChanged(rootView.height)

        searchBar.updateScrollState()
        updateClipBounds()
        rootView.requestLayout()
        rootView.invalidate()
    }

    /**
     * While the toolbar is shown and not scrolled past its threshold, the list is clipped from the
     * toolbar's vertical middle downward: a height of 56 at y 24 gives a top of 52. Otherwise the
     * clip is removed.
     */
    fun updateClipBounds() {
        val rect: Rect?
        if (searchBar.toolbarShown && !searchBar.scrolledPastThreshold) {
            val toolbarBox = searchBar.toolbarBox
            val top = (toolbarBox.height / 2.0f + toolbarBox.y).toInt()
            rect = Rect(0, top, scrollbarView.width, scrollbarView.height)
        } else {
            rect = null
        }
        scrollbarView.clipBounds = rect
    }

    /**
     * Insets that arrive after destroy are ignored. The insets are always returned unconsumed, so
     * child views still receive them.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (!isDestroyed) {
            val vm = viewModel
            val lastInsets = vm.currentLayout
            vm.currentLayout = insets.toWindowInsets()
            // Ignoring visibility gives the insets as if the bars were shown, so hiding the status
            // bar doesn't shift the content.
            vm.primaryBounds = insets.getInsetsIgnoringVisibility(
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
            )

            val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            // Every registered listener is told through onDetached when the IME height changes,
            // and only then.
            if (vm.minimumHeight != imeHeight) {
                vm.minimumHeight = imeHeight
                for (listener in vm.listeners) {
                    listener.onDetached(vm)
                }
            }

            // Gesture insets exist from API 29; on older versions they count as zero.
            vm.secondaryBounds = if (ApiLevels.isAtLeastApi29) {
                insets.getInsets(WindowInsetsCompat.Type.systemGestures())
            } else {
                Insets.NONE
            }

            // The layout is recomputed only when the window insets actually changed and the first
            // layout has happened.
            if (lastInsets != vm.currentLayout && layoutReady) {
                updateLayoutPaddings()
            }
        }
        return insets
    }

    override fun onStateChanged(state: BillingState) {
        // A change in purchase state can allow or remove the hidden status bar.
        refreshStatusBarVisibility()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        onEditSetting(intent) {}

        val data = intent.data
        if (data != null) {
            val queue = appLinkHandler
            // The custom scheme carries its target in the host. The https form carries it in the
            // path after /app-link/, so /app-link/settings gives settings.
            if (data.scheme == "niagara") {
                queue.navigate(data.host)
            } else if (data.scheme == "https" &&
                data.host == "applinks.example" &&
                data.path?.startsWith("/app-link/") == true
            ) {
                queue.navigate(data.path?.substringAfter("/app-link/"))
            }
        }

        if (intent.action == "android.intent.action.MAIN") {
            if (ApiLevels.isAtLeastApi30) {
                var transition: EventHolder? = null
                // The gesture-navigation contract comes only with MAIN intents on API 30 and up.
                // Its extra is removed right away so that a reused intent doesn't replay it.
                val bundle = intent.getBundleExtra("gesture_nav_contract_v1")
                if (bundle != null) {
                    intent.removeExtra("gesture_nav_contract_v1")
                    val component = bundle.getParcelable<ComponentName>("android.intent.extra.COMPONENT_NAME")
                    val userHandle = bundle.getParcelable<UserHandle>("android.intent.extra.USER")
                    val callback = bundle.getParcelable<Message>("android.intent.extra.REMOTE_CALLBACK")
                    // A transition is made only when the component, the user, the callback and the
                    // callback's reply target are all present.
                    if (component != null && userHandle != null && callback != null && callback.replyTo != null) {
                        transition = EventHolder(ComponentUserKey(component, userHandle), callback)
                    }
                }
                if (transition != null) {
                    // Running close animations are recycled before a new one starts, so only one
                    // plays at a time.
                    closeAnimations()
                    val cache = gestureCache
                    var pool = cache.pools.get(R.layout.close_app_animation_view)
                    if (pool == null) {
                        pool = ViewCache.Pool(1)
                        cache.pools.put(R.layout.close_app_animation_view, pool)
                    }
                    // The last pooled view is popped: with a size of 1 it takes index 0, clears
                    // that slot and leaves the size at 0. An empty pool inflates a new view
                    // without attaching it, and the view is added to the root below.
                    var size = pool.size
                    val view: View?
                    if (size > 0) {
                        size--
                        pool.size = size
                        val views = pool.views
                        view = views[size]
                        views[size] = null
                    } else {
                        view = LayoutInflater.from(this)
                            .inflate(R.layout.close_app_animation_view, rootView, false)
                    }
                    val event = view as CloseAppAnimationView
                    event.activity = this
                    event.event = transition
                    event.start()
                    rootView.addView(event)
                }
            }

            val categories = intent.categories
            if (categories != null) {
                if (categories.contains(Intent.CATEGORY_HOME)) {
                    // A press counts as being on the visible home only when the window has focus
                    // and the intent doesn't carry the brought-to-front flag.
                    homeKeyTracker.onHomeButtonPressed(
                        hasWindowFocus &&
                            (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                    )
                } else if (categories.contains(Intent.CATEGORY_LAUNCHER)) {
                    // A launcher-category intent always goes to the home screen; it doesn't go
                    // through the home-press logic.
                    homeKeyTracker.state.homeNavigator.gotoHomeScreen()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with pause in onPause, so the session tracker counts only the time home is
        // resumed.
        launcherViewModel.sessionTracker.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter and the toolbar listener are detached so that neither keeps the destroyed
        // activity reachable.
        controller.apply {
            recyclerView.adapter = null
            toolbar.setListener(null)
        }
        launcherViewModel.preferences.unregisterOnSharedPreferenceChangeListener(this)
        proManager.stateListeners.remove(this)
        viewModel.listeners.remove(pageView)
    }

    override fun onStart() {
        super.onStart()
        val scroll = scrollbarView
        // Each start resets the divider to minus material72 and starts its animation from offset
        // 0.
        val resetValue = -ResourceUtils.dimension(scroll.context, R.dimen.material72)
        scroll.dividerOffset = resetValue
        val scrollState = scroll.scrollState
        scrollState.offset = 0.0f
        scrollState.target = resetValue
        scrollState.animating = true
        scrollState.reset()
        scroll.invalidate()

        val tracker = homeKeyTracker
        // Example: stopped at 10000 ms and started at 14000 ms is a gap of 4000, more than 3000,
        // so home, all-apps and search return home. The started flag makes this run once per
        // start.
        tracker.lastStart = System.currentTimeMillis()
        if (!tracker.started) {
            tracker.started = true
            val lastStop = tracker.lastStop
            if (lastStop != null) {
                tracker.lastStop = null
                if (tracker.lastStart > lastStop + 3000L) {
                    val state = tracker.state.homeViewModel.getScreenValue()
                    if (state == ItemType.HOME || state == ItemType.ALL || state == ItemType.SEARCH) {
                        tracker.goHome(true)
                        // Leaving all-apps or search also resets the home key state in the
                        // component's scope and posts a list update to run after the next layout
                        // pass.
                        if (state != ItemType.HOME) {
                            tracker.state.launch {
                                HomeKeyResetCoroutine(tracker, null).invoke(this)
                            }
                            val recyclerController = tracker.activity.controller
                            recyclerController.recyclerView.post(HomeRecyclerListener(recyclerController))
                        }
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        val tracker = homeKeyTracker
        // Stores the stop time that onStart compares against the 3000 ms limit.
        tracker.lastStop = System.currentTimeMillis()
        if (tracker.started) {
            tracker.started = false
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hasWindowFocus = hasFocus
    }

    override fun handleBackPressed(): Boolean {
        // Back is always consumed here: it goes home and never passes on to the default handling.
        homeKeyTracker.goHome(false)
        return true
    }

    override fun getSystemUiFlags(): Int {
        return if (forceStatusBarHidden) View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        else View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }

    override fun startSearch(initialQuery: String?, selectInitialQuery: Boolean, appSearchData: Bundle?, globalSearch: Boolean) {
        // Opens the search page first, then puts the query into its text field. The cursor goes to
        // the end, or the whole text is selected when asked; the global-search flag and the app
        // data are not used.
        launcherViewModel.homeViewModel.openSearch()

        if (initialQuery != null) {
            val bar = searchBar
            bar.toolbarText.setText(initialQuery)
            bar.toolbarText.setSelection(initialQuery.length)
            if (selectInitialQuery) {
                bar.toolbarText.selectAll()
            }
        }
    }

    override fun onKeyShortcut(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyShortcut(keyCode, event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null) {
            var handled = false
            // Ctrl combinations that match none of these cases fall through to the default
            // handling.
            if (event.isCtrlPressed) {
                when (keyCode) {
                    KeyEvent.KEYCODE_A -> {
                        launcherViewModel.scrollbar.toggle()
                        handled = true
                    }
                    KeyEvent.KEYCODE_B -> {
                        launcherViewModel.appListController.onScrollToTop()
                        handled = true
                    }
                    KeyEvent.KEYCODE_P -> {
                        proManager.openPurchaseScreen(null, 1)
                        handled = true
                    }
                    KeyEvent.KEYCODE_S -> {
                        SettingsActivity.Companion.launch(this, null)
                        handled = true
                    }
                }
            } else {
                // Tab and the gamepad buttons X, Y, L1, R1, L2 and R2 step to the next page.
                if (keyCode == KeyEvent.KEYCODE_TAB || keyCode == KeyEvent.KEYCODE_BUTTON_X ||
                    keyCode == KeyEvent.KEYCODE_BUTTON_Y || keyCode == KeyEvent.KEYCODE_BUTTON_L1 ||
                    keyCode == KeyEvent.KEYCODE_BUTTON_R1 || keyCode == KeyEvent.KEYCODE_BUTTON_L2 ||
                    keyCode == KeyEvent.KEYCODE_BUTTON_R2
                ) {
                    val homeViewModel = launcherViewModel.homeViewModel
                    homeViewModel.showPage(homeViewModel.nextPage())
                    handled = true
                } else if (keyCode >= KeyEvent.KEYCODE_1 && keyCode <= KeyEvent.KEYCODE_9) {
                    // Digit keys 1 to 9 click the item with that number: KEYCODE_3 gives (3 - 1) +
                    // 1 = 3.
                    launcherViewModel.homeViewModel.clickFocusableItem(controller, (keyCode - KeyEvent.KEYCODE_1) + 1)
                    handled = true
                }
            }
            if (handled) {
                return true
            }
        }
        // Unhandled keys go to the default handling, which, under the default key mode set in
        // onCreate, may start a local search.
        return super.onKeyDown(keyCode, event)
    }

    override fun getLayoutMode(): Int {
        return 1
    }

    fun updateOrientation() {
        val settings = launcherViewModel.preferences
        val allowLandscape = settings.getBoolean("dralalio.launcher.key.ALWAYS_ALLOW_LANDSCAPE_MODE", false)

        // Rotation is free when the landscape setting is on or the device counts as a tablet;
        // otherwise the orientation ignores the sensor.
        requestedOrientation = if (allowLandscape || resources.getBoolean(R.bool.is_tablet)) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        }
    }

    fun updateWallpaperOffset(force: Boolean) {
        // Returns quietly when the decor view isn't created or has no window token yet;
        // onAttachedToWindow and the first global layout call it again.
        val token = window.peekDecorView()?.windowToken ?: return

        val wallpaperController = launcherViewModel.wallpaperController
        val cached = wallpaperController.cachedShift
        val shift: Float
        // The cached shift is reused unless force is set. A forced call reads the preference
        // again: 0.5 when shifting is on, 0 when it is off, always with a vertical offset of 0.5.
        if (cached != null && !force) {
            shift = cached
        } else {
            shift = if (launcherViewModel.preferences.getBoolean("dralalio.launcher.key.SHIFT_WALLPAPER", false)) 0.5f else 0f
            wallpaperController.cachedShift = shift
        }

        try {
            // Failures from the wallpaper manager are ignored and leave the previous offset in
            // place.
            wallpaperController.wallpaperManager.setWallpaperOffsets(token, shift, 0.5f)
        } catch (e: Exception) {}
    }

    override fun onAttachedToWindow() {
        // The window token exists from here on, so the offset can now be applied.
        updateWallpaperOffset(false)
    }

    override fun onPause() {
        // The session tracker is paused before super.onPause, the reverse of the order in
        // onResume.
        launcherViewModel.sessionTracker.pause(null)
        super.onPause()
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        if (ApiLevels.isAtLeastApi30) {
            // On API 30 and up, leftover close-app animation views are recycled once the enter
            // animation has finished.
            closeAnimations()
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only these three keys are handled; a forced update is needed for the wallpaper shift
        // because its value is cached.
        when (key) {
            "dralalio.launcher.key.SHIFT_WALLPAPER" -> {
                updateWallpaperOffset(true)
            }
            "dralalio.launcher.key.HIDE_STATUS_BAR" -> {
                refreshStatusBarVisibility()
            }
            "dralalio.launcher.key.ALWAYS_ALLOW_LANDSCAPE_MODE" -> {
                updateOrientation()
            }
        }
    }

    fun refreshStatusBarVisibility() {
        val settings = launcherViewModel.preferences
        val shouldHide = settings.getBoolean("dralalio.launcher.key.HIDE_STATUS_BAR", false)

        // Hiding the status bar by setting is a pro feature
        val hidden = (shouldHide && proManager.getState().proUnlocked) || forceStatusBarHidden

        // Acts only on an actual change; before showing, the insets are requested again so the
        // layout makes room for the bar.
        if (isStatusBarHidden != hidden) {
            isStatusBarHidden = hidden
            if (!hidden) {
                onStatusBarShown()
            }
            applyStatusBarHidden(hidden)
        }
    }

    // Read by Java callers that reach the shared home state through the activity.
    fun getWorkspaceHolder(): Workspace = workspace

    /** Closes the search page as a back press would. */
    fun collapseSearch() {
        homeKeyTracker.goHome(false)
    }

    /**
     * The last applied state. It starts false, so the first refresh acts only when the bar should
     * be hidden.
     */
    var isStatusBarHidden = false

    /** Runs just before a hidden status bar shows again: the insets are applied anew for it. */
    fun onStatusBarShown() {
        ViewCompat.requestApplyInsets(rootView)
    }

    /** Hides or shows the status bar; while hidden a swipe from the edge shows it for a moment. */
    fun applyStatusBarHidden(hidden: Boolean) {
        // Without an insets controller nothing is changed. While the bar is hidden, a swipe shows
        // it only for a short time.
        val insetsController = WindowCompat.getInsetsController(window, window.decorView) ?: return
        if (hidden) {
            insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            insetsController.hide(WindowInsetsCompat.Type.statusBars())
        } else {
            insetsController.show(WindowInsetsCompat.Type.statusBars())
        }
    }

    fun closeAnimations() {
        val root = rootView
        // Walking from the last child to the first keeps the remaining indices valid even if
        // recycle removes a view from the root.
        for (i in root.childCount - 1 downTo 0) {
            val view = root.getChildAt(i)
            if (view is CloseAppAnimationView) {
                view.recycle()
            }
        }
    }

    companion object {
        // Read by Java callers; no flags are set.
        const val NO_FLAGS = 0
    }
    // ---- The notification popup's shared views ----
    /** Inflated into the root view the first time a screen asks for them. */
    val bindings: app.launcher.ScreenBindings by lazy { app.launcher.ScreenBindings(this, rootView) }

    /** A purchase flow was started from the model: the purchase screen is shown from this activity. */
    fun onPurchaseStarted() {
        proManager.openPurchaseScreen(null, 1)
    }
}
