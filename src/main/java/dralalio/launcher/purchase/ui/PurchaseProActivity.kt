/*
 * Shows the pro purchase screen and redraws it whenever SkuPurchaseScreen reports a new ViewState.
 * renderState records the state and launches a job that, under a mutex, swaps the purchase flow
 * host (upgrade screen or unlocked card) only when the lock state changes, then builds a
 * state-specific purchase view with createPurchaseView and shows it. onStart waits 800 ms before
 * accepting states on the first start, connects billing and registers the controller as a
 * listener; onStop hides the flow, resets loading and unregisters. awaitPlansShown lets callers
 * wait for the latest render.
 */
package dralalio.launcher.purchase.ui

import app.launcher.PurchaseStatusSheet

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import dralalio.launcher.R
import dralalio.launcher.purchase.SkuPurchaseScreen
import dralalio.launcher.purchase.SkuPurchaseScreen.ViewState
import dralalio.launcher.util.SwitchCaseException
import app.launcher.HostActivity
import common.BillingUnavailableView
import app.launcher.InflatedViewHost
import app.launcher.Logger
import app.launcher.NotificationActionsView
import app.launcher.VerificationStatusSheet
import app.launcher.PriceView
import app.launcher.ProUpgradeScreen
import app.launcher.ProView
import app.launcher.PurchaseHost
import app.launcher.SubscriptionView
import app.launcher.SyncService
import app.launcher.PurchaseView
import app.launcher.UnlockedPurchaseCard
import app.launcher.ApiLevels
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PurchaseProActivity : HostActivity(), SkuPurchaseScreen.PurchaseView, PurchaseHost {

  /**
   * NONE is only the starting value, so the first rendered state always differs from lockState and
   * builds a flow host.
   */
  enum class LockState {
    NONE, UNLOCKED, LOCKED
  }

  /**
   * Set only by the delayed job in onStart; until then renderState drops every state.
   */
  var started: Boolean = false
  override lateinit var purchaseManager: SkuPurchaseScreen
  var purchaseFlow: InflatedViewHost? = null
  var purchaseView: PurchaseView? = null
  override var rootView: ViewGroup? = null
  /**
   * Starts at NONE, so a NONE state arriving first causes no view to be built.
   */
  var currentState = ViewState.NONE
  var lockState = LockState.NONE

  override fun renderState(state: ViewState) {
    Logger.info("onPurchaseStateChanged: $state")
    // Ignore state changes until the activity has started
    if (!started) return
    // Written before the lock is taken, so jobs reading it later all see the newest state. For
    // example, if states A and B arrive before the first job gets the lock, both jobs read B: the
    // first renders B and the second finds currentState equal and only calls show.
    pendingState = state
    // Only the latest job is kept, and awaitPlansShown joins that one.
    billingJob = launch {
      stateMutex.withLock {
        // Only the most recent pending state is rendered
        val newState = pendingState
        if (currentState != newState) {
          currentState = newState
          purchaseView?.hide()

          // Only SHOW_PRO_UNLOCKED unlocks; every other state, including NONE, maps to LOCKED, so
          // LockState.NONE is never chosen here.
          val locked = when (newState) {
            ViewState.VIEW_BUY_SUB_AND_IAP, ViewState.SHOW_RESUBSCRIBE, ViewState.VIEW_SUB_MONTHLY_OR_YEARLY,
            ViewState.VIEW_SUB_ONLY_YEARLY, ViewState.VIEW_ALL_PLANS -> LockState.LOCKED
            ViewState.SHOW_PRO_UNLOCKED -> LockState.UNLOCKED
            else -> LockState.LOCKED
          }

          if (lockState != locked) {
            lockState = locked
            // The old host is hidden and removed before the new one is built.
            purchaseFlow?.onHidden()
            purchaseFlow?.removeView()
            purchaseFlow = when (locked) {
              LockState.NONE -> null
              LockState.UNLOCKED -> UnlockedPurchaseCard(this@PurchaseProActivity, purchaseManager)
              LockState.LOCKED -> ProUpgradeScreen(this@PurchaseProActivity)
            }
            purchaseFlow?.waitForLayout()
            purchaseFlow?.onShown()
          }

          // Rebuilt on every state change even when the lock state stays the same; null for NONE
          // and SHOW_PRO_UNLOCKED.
          purchaseView = createPurchaseView(this@PurchaseProActivity, newState)
        }
      }
      // Runs outside the lock and also when the state did not change, so it shows whatever view is
      // current.
      purchaseView?.show()
    }
  }

  override fun onFlowStep(step: Int) {
    purchaseFlow?.onPageChanged(step)
  }

  var billingJob: Job? = null
  val stateMutex = Mutex()
  var pendingState: ViewState = ViewState.NONE

  /**
   * Returns at once if no render job was ever launched.
   */
  override suspend fun awaitPlansShown() {
    billingJob?.join()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The theme is set before setContentView so the layout inflates with it.
    setTheme(launcherComponent!!.wallpaperController.getSettingsThemeRes())
    setContentView(R.layout.purchase_activity_base)
    rootView = findViewById<ViewGroup>(R.id.root_view)
    // Must be assigned here because onStart reads this lateinit property.
    purchaseManager = SkuPurchaseScreen(launcherComponent!!, this, this)
  }

  override fun getSystemUiFlags(): Int {
    // The light navigation bar flag is added only on API 26 and later outside dark mode; the
    // hide-navigation layout flag is always set.
    return (if (ApiLevels.isAtLeastApi26 && !SyncService.isDarkMode(this)) View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR else 0) or
      View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
  }

  override fun getLayoutMode(): Int {
    return 3
  }

  override fun onStart() {
    super.onStart()

    // Later starts skip the delay because started stays true.
    if (!started) {
      launch {
        delay(800L)
        started = true
        purchaseManager.updateViewState()
      }
    }

    purchaseFlow?.onShown()

    purchaseView?.run {
      val currentLoading = loading
      if (currentLoading != null && !currentLoading.isCompleted) {
        val text = statusText
        if (text != null) {
          startLoading(text)
        }
      }
    }

    val controller = purchaseManager
    controller.billingRepository.connect()
    val repository = controller.billingRepository
    // The check keeps repeated starts from adding the controller twice; onStop removes it again.
    if (!repository.stateListeners.contains(controller)) {
      repository.stateListeners.add(controller)
    }
    controller.billingRepository.refreshAsync(false)
    controller.updateViewState()
    controller.loadSkuDetails()
  }

  override fun onStop() {
    super.onStop()

    purchaseFlow?.onHidden()
    purchaseView?.let {
      it.loading?.reset()
      it.loading = null
    }
    val controller = purchaseManager
    // Removed from both lists, though onStart adds it only to stateListeners.
    controller.billingRepository.stateListeners.remove(controller)
    controller.billingRepository.pendingListeners.remove(controller)
  }

  companion object {

    /**
     * NONE and SHOW_PRO_UNLOCKED have no purchase view; the Int passed to PriceView and SubscriptionView
     * tells apart the two states sharing that view type.
     */
    fun createPurchaseView(activity: PurchaseProActivity, state: ViewState): PurchaseView? {
      // A state not listed here throws SwitchCaseException carrying the state's name.
      return when (state) {
        ViewState.NONE, ViewState.SHOW_PRO_UNLOCKED -> null
        // PriceView 0 offers a cancelled subscription again (and the one-time purchase), PriceView 1
        // the monthly and the yearly plan; SubscriptionView 0 the yearly plan alone, 1 the yearly
        // plan and the one-time purchase.
        ViewState.VIEW_BUY_SUB_AND_IAP -> SubscriptionView(activity, 1)
        ViewState.SHOW_RESUBSCRIBE -> PriceView(activity, 0)
        ViewState.VIEW_SUB_MONTHLY_OR_YEARLY -> PriceView(activity, 1)
        ViewState.VIEW_SUB_ONLY_YEARLY -> SubscriptionView(activity, 0)
        ViewState.VIEW_ALL_PLANS -> ProView(activity)
        ViewState.BUYING -> NotificationActionsView(activity)
        ViewState.VERIFICATION_FAILED -> PurchaseStatusSheet(activity)
        ViewState.WAITING_FOR_CONNECTION, ViewState.VERIFICATION_RUNNING -> VerificationStatusSheet(activity)
        ViewState.BILLING_CLIENT_NOT_READY -> BillingUnavailableView(activity)
        else -> throw SwitchCaseException(state.toString())
      }
    }
  }
}
