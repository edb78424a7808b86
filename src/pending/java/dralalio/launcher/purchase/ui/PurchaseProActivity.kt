package dralalio.launcher.purchase.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import dralalio.launcher.R
import dralalio.launcher.purchase.PurchaseController
import dralalio.launcher.purchase.PurchaseController.PurchaseState
import dralalio.launcher.util.SwitchCaseException
import app.launcher.BaseActivity
import common.BillingUnavailableView
import app.launcher.InflatedViewHost
import app.launcher.Logger
import app.launcher.NotificationActionsView
import common.PaymentErrorView
import common.PendingPurchaseView
import app.launcher.PriceView
import app.launcher.ProUpgradeScreen
import app.launcher.ProView
import common.PurchaseHost
import common.SubscriptionView
import app.launcher.SyncService
import common.UiView
import app.launcher.UnlockedPurchaseCard
import app.launcher.ApiLevels
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PurchaseProActivity : BaseActivity(), PurchaseController.PurchaseView, PurchaseHost {

  enum class LockState {
    NONE, UNLOCKED, LOCKED
  }

  var started: Boolean = false
  override lateinit var purchaseManager: PurchaseController
  var purchaseFlow: InflatedViewHost? = null
  var purchaseView: UiView? = null
  override var rootView: ViewGroup? = null
  var currentState = PurchaseState.NONE
  var lockState = LockState.NONE

  override fun renderState(state: PurchaseState) {
    Logger.info("onPurchaseStateChanged: $state")
    // Ignore state changes until the activity has started
    if (!started) return
    pendingState = state
    // Each call replaces billingJob, so awaitInitialized waits only for the most recent render.
    billingJob = launch {
      stateMutex.withLock {
        // Only the most recent pending state is rendered
        val newState = pendingState
        if (currentState != newState) {
          currentState = newState
          purchaseView?.hide()

          // Only PURCHASED unlocks; every other state, including NONE, maps to LOCKED, so
          // LockState.NONE is never chosen here.
          val locked = when (newState) {
            PurchaseState.UNPURCHASED, PurchaseState.EXPIRED, PurchaseState.ACTIVE,
            PurchaseState.CANCELED, PurchaseState.PRO -> LockState.LOCKED
            PurchaseState.PURCHASED -> LockState.UNLOCKED
            else -> LockState.LOCKED
          }

          // The flow host is replaced only when the lock state flips; moving between two locked
          // states keeps the same ProUpgradeScreen.
          if (lockState != locked) {
            lockState = locked
            purchaseFlow?.onHidden()
            purchaseFlow?.removeView()
            purchaseFlow = when (locked) {
              LockState.NONE -> null
              LockState.UNLOCKED -> UnlockedPurchaseCard(this@PurchaseProActivity, purchaseManager)
              LockState.LOCKED -> ProUpgradeScreen(this@PurchaseProActivity)
            }
            purchaseFlow?.animateShow()
            purchaseFlow?.onShown()
          }

          purchaseView = createPurchaseView(this@PurchaseProActivity, newState)
        }
      }
      // Called outside the mutex, so whichever view was current when the lock released is shown;
      // when the state did not change this re-shows the existing view.
      purchaseView?.show()
    }
  }

  override fun onFlowStep(step: Int) {
    purchaseFlow?.onPageChanged(step)
  }

  var billingJob: Job? = null
  val stateMutex = Mutex()
  var pendingState: PurchaseState = PurchaseState.NONE

  override suspend fun awaitInitialized() {
    billingJob?.join()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setTheme(appComponent.themes.settingsThemeRes)
    setContentView(R.layout.purchase_activity_base)
    rootView = findViewById<ViewGroup>(R.id.root_view)
    purchaseManager = PurchaseController(appComponent, this, this)
  }

  override fun getLayoutFlags(): Int {
    // The light navigation bar flag is set only on API 26 and above, and only outside dark mode.
    return (if (ApiLevels.isAtLeastApi26 && !SyncService.isDarkMode(this)) View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR else 0) or
      View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
  }

  override fun getContentMode(): Int {
    return 3
  }

  override fun onStart() {
    super.onStart()

    // The first start delays 800 ms before accepting state changes; renderState drops every state
    // until started is set, and updateViewState then pushes the current one.
    if (!started) {
      launch {
        delay(800L)
        started = true
        purchaseManager.updateViewState()
      }
    }

    purchaseFlow?.onShown()

    // A load begun before onStop had its loading reset there; if it is still incomplete, it is
    // restarted with the saved status text.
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
    // The guard keeps repeated starts from registering the controller twice; onStop removes it
    // again.
    if (!repository.listeners.contains(controller)) {
      repository.listeners.add(controller)
    }
    controller.billingRepository.queryPurchases(controller)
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
    controller.billingRepository.listeners.remove(controller)
    controller.billingRepository.pendingListeners.remove(controller)
  }

  companion object {

    /**
     * NONE and PURCHASED have no purchase view; the Int passed to PriceView and SubscriptionView
     * tells apart the two states sharing that view type.
     */
    fun createPurchaseView(activity: PurchaseProActivity, state: PurchaseState): UiView? {
      return when (state) {
        PurchaseState.NONE, PurchaseState.PURCHASED -> null
        PurchaseState.UNPURCHASED -> PriceView(activity, 0)
        PurchaseState.EXPIRED -> PriceView(activity, 1)
        PurchaseState.ACTIVE -> SubscriptionView(activity, 0)
        PurchaseState.CANCELED -> SubscriptionView(activity, 1)
        PurchaseState.PRO -> ProView(activity)
        PurchaseState.DISABLED -> NotificationActionsView(activity)
        PurchaseState.PAYMENT_ERROR -> PaymentErrorView(activity)
        PurchaseState.PENDING -> PendingPurchaseView(activity)
        PurchaseState.UNAVAILABLE -> BillingUnavailableView(activity)
        else -> throw SwitchCaseException(state.toString())
      }
    }
  }
}
