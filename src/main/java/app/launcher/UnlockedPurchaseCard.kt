/*
 * Shows the unlocked-purchase card, with animations for when it enters and leaves and buttons for
 * managing the subscription. The init block inflates and looks up the views and builds three
 * spring animators on ScrollState. It wires the buttons from the bindings state and the active
 * billing period. waitForLayout starts the tilt, may launch the date block once, and then runs
 * onEnter, which ends with revealDetails; removeView undoes these steps in reverse and then
 * detaches the view. The detailsRevealed flag is shared by revealDetails, onShown and removeView,
 * so the details slide is started at most once until one of the other two cancels it.
 */
package app.launcher

import dralalio.launcher.purchase.BillingPeriod

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.delay

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.purchase.SkuPurchaseScreen
import kotlinx.coroutines.launch
import app.launcher.ViewUtilsKt.applyMarginInsets
import kotlinx.coroutines.CoroutineScope

internal class UnlockedPurchaseCard(
  hostContext: ItemResolver,
  purchaseScreen: SkuPurchaseScreen,
) : InflatedViewHost(hostContext, R.layout.purchase_activity_unlocked), HomeScreenPaddingManager.PaddingListener {

  val cardView: View
  val cardCover: View
  val purchaseDateText: TextView
  val manageSubButton: TextView
  val changeSubPeriodButton: TextView
  val discoverFeaturesButton: TextView
  val headerTextView: TextView
  lateinit var parallaxController: TiltEffect
  /**
   * Checked in waitForLayout: the date block is launched only while this is false, and nothing in
   * this class sets it to true.
   */
  var animationStarted: Boolean = false
  val coverElevationAnimator: ScrollState
  /**
   * Drives the same property on the same view as detailsSlideAnimator, but with its own spring
   * settings; onEnter and removeView use this one for the card's slide between the cover and its
   * laid-out place.
   */
  val coverTranslationAnimator: ScrollState
  val detailsSlideAnimator: ScrollState
  /**
   * True from revealDetails until onShown or removeView cancels the slide; this keeps
   * revealDetails from restarting a slide that is already running.
   */
  var detailsRevealed: Boolean = false

  init {
    this.cardView = inflatedView.findViewById<View>(R.id.card_view)!!
    this.cardCover = inflatedView.findViewById<View>(R.id.card_cover)!!
    this.purchaseDateText = inflatedView.findViewById<TextView>(R.id.purchase_date_text)!!
    this.manageSubButton = inflatedView.findViewById<TextView>(R.id.manage_sub_button)!!
    this.changeSubPeriodButton = inflatedView.findViewById<TextView>(R.id.change_sub_period_button)!!
    this.discoverFeaturesButton = inflatedView.findViewById<TextView>(R.id.discover_features_button)!!
    this.headerTextView = inflatedView.findViewById<TextView>(R.id.header_text_view)!!
    this.parallaxController = TiltEffect(activity, this.cardView, parentLayout)
    this.coverElevationAnimator = ScrollState(this.cardCover, ActivityOptionsHelper.viewRect)
    AnimatorAwaiter.springTo(this.coverElevationAnimator, 10.0f, 0.75f)
    this.coverTranslationAnimator =
      ScrollState(this.cardView, ViewProperty.TRANSLATION_Y, 0.0f)
    AnimatorAwaiter.springTo(this.coverTranslationAnimator, 50.0f, 0.85f)
    this.detailsSlideAnimator =
      ScrollState(this.cardView, ViewProperty.TRANSLATION_Y, 0.0f)
    AnimatorAwaiter.springTo(this.detailsSlideAnimator, 2.0f, 0.0f)
    // Starts the cover flat so that the first coverElevationAnimator run in onEnter raises it from
    // zero.
    this.cardCover.elevation = 0.0f
    applyMarginInsets(this.manageSubButton, BottomMarginSetter)

    if (bindings.getState().showManageButton) {
      this.manageSubButton.visibility = View.VISIBLE
      this.manageSubButton.setOnClickListener(ClickHandler(this))
      // The change-period button is only considered inside the manage-button branch, so it stays
      // hidden whenever the manage button is hidden.
      val subButtonVisible = if (purchaseScreen.shouldShowMonthlySub()) this.changeSubPeriodButton else null
      if (subButtonVisible != null) {
        subButtonVisible.visibility = View.VISIBLE
        val btn = subButtonVisible
        // Label the button after the currently active subscription period
        activity.lifecycleScope.launch {
          val purchaseType = bindings.findActiveSubscription()
          val textRes = when (purchaseType) {
            BillingPeriod.MONTHLY -> dralalio.launcher.R.string.sub_button_upgrade_to_yearly
            BillingPeriod.YEARLY -> dralalio.launcher.R.string.sub_button_downgrade_to_monthly
            else -> 0
          }
          // If the active period is neither MONTHLY nor YEARLY, the value stays 0 and the button
          // keeps the label from its layout.
          if (textRes != 0) btn.setText(textRes)
        }
        subButtonVisible.setOnClickListener(ClickActionListener(this, hostContext))
      }
    }
    // Wired on every path, unlike the two subscription buttons above.
    this.discoverFeaturesButton.setOnClickListener(ClickHandler(hostContext))
  }

  internal object BottomMarginSetter : (View, Dimensions, Rect, Rect) -> Unit {
    override fun invoke(view: View, dimensions: Dimensions, rect: Rect, rect2: Rect) {
      // The cast throws if the button's parent does not supply MarginLayoutParams. Both Rect
      // arguments are ignored.
      val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
      layoutParams.bottomMargin = dimensions.bottomMargin
      view.layoutParams = layoutParams
    }
  }

  override fun onAttached(manager: HomeScreenPaddingManager) {
    TODO("not implemented")
  }

  override fun onTopPaddingChanged() = Unit

  /**
   * Stops the tilt and clears detailsRevealed, so the next revealDetails call sets a fresh offset
   * and slides again.
   */
  override fun onShown() {
    this.parallaxController.stopTilt()
    if (detailsRevealed) {
      detailsRevealed = false
      detailsSlideAnimator.cancel()
    }
  }

  fun revealDetails() {
    if (!detailsRevealed) {
      detailsRevealed = true
      // Converts 20 dp to pixels; at a density of 2.75 the slide starts 55 px away and springs to
      // 0.
      detailsSlideAnimator.startOffset = 20.0f * activity.resources.displayMetrics.density
      detailsSlideAnimator.animateTo(0.0f)
    }
  }

  override fun onDetached(manager: HomeScreenPaddingManager) = Unit

  override fun onHidden() {
    this.parallaxController.startTilt()
    this.revealDetails()
  }

  override suspend fun waitForLayout() {
    this.parallaxController.startTilt()
    if (!this.animationStarted) {
      activity.launch(block = ProDateCoroutine(this))
    }
    // The camera distance grows with the card's width; a 400 px wide card gets 3200.
    this.cardView.cameraDistance = this.cardView.width * 8.0f
    onEnter()
  }

  // Fades in the cover, slides the card into place, then reveals the texts one after another
  override suspend fun onEnter() {
    val fadeInAnimator = ActivityOptionsHelper.fadeIn(cardCover, 300L)
    AnimatorAwaiter.await(fadeInAnimator)
    this.coverElevationAnimator.animateTo(activity.resources.getDimension(R.dimen.elevation_pro_background))
    AnimatorAwaiter.awaitEnd(this.coverElevationAnimator)
    // Moves the card onto the cover. With the cover at y 100 and the card at y 600 (translation
    // 0), translationY becomes -500, and animating it to 0 below slides the card down into place.
    this.cardView.translationY = this.cardCover.y - this.cardView.y
    // Each text and button gets the card's elevation as translationZ, so none of them is drawn
    // under the card.
    val translationZ = this.cardView.elevation
    this.cardCover.translationZ = translationZ
    this.headerTextView.translationZ = translationZ
    this.purchaseDateText.translationZ = translationZ
    this.manageSubButton.translationZ = translationZ
    this.changeSubPeriodButton.translationZ = translationZ
    this.discoverFeaturesButton.translationZ = translationZ
    this.cardView.visibility = View.VISIBLE
    this.coverTranslationAnimator.animateTo(0.0f)
    AnimatorAwaiter.awaitEnd(this.coverTranslationAnimator)
    revealDetails()

    // The three fades start 1200 ms apart. Only the last one is awaited, so onEnter returns when
    // the discover button has finished fading in.
    val dateSlideAnimator = ScrollState(this.purchaseDateText, ViewProperty.ALPHA)
    AnimatorAwaiter.springTo(dateSlideAnimator, 10.0f)
    dateSlideAnimator.animateTo(1.0f)

    delay(1200L)

    val headerSlideAnimator = ScrollState(this.headerTextView, ViewProperty.ALPHA)
    AnimatorAwaiter.springTo(headerSlideAnimator, 10.0f)
    headerSlideAnimator.animateTo(1.0f)

    delay(1200L)

    val discoverSlideAnimator = ScrollState(this.discoverFeaturesButton, ViewProperty.ALPHA)
    AnimatorAwaiter.springTo(discoverSlideAnimator, 10.0f)
    discoverSlideAnimator.animateTo(1.0f)
    AnimatorAwaiter.awaitEnd(discoverSlideAnimator)
  }

  override suspend fun removeView() {
    // These fades are not awaited, so they run while the card slides back.
    ActivityOptionsHelper.fadeOut(this.headerTextView)
    ActivityOptionsHelper.fadeOut(this.purchaseDateText)
    ActivityOptionsHelper.fadeOut(this.discoverFeaturesButton)
    if (detailsRevealed) {
      detailsRevealed = false
      detailsSlideAnimator.cancel()
    }
    // The card's y already includes its translation, so adding the gap puts the card back at the
    // cover's position; for example, a translation of 0 with the cover at y 100 and the card at y
    // 600 gives a target of -500.
    this.coverTranslationAnimator.animateTo(
      this.cardView.translationY + (this.cardCover.y - this.cardView.y),
    )
    AnimatorAwaiter.awaitEnd(this.coverTranslationAnimator)
    this.cardView.visibility = View.GONE
    this.coverElevationAnimator.animateTo(0.0f)
    AnimatorAwaiter.awaitEnd(this.coverElevationAnimator)
    val fadeOutAnimator = ActivityOptionsHelper.fadeOut(this.cardCover)
    AnimatorAwaiter.await(fadeOutAnimator)
    // The inflated view is detached only after the cover's fade-out has been awaited, so every
    // animation above finishes while the view is still in the layout.
    this.parentLayout.removeView(this.inflatedView)
  }

  companion object
}

/** The block that fills in the card's purchase date, as [launch] takes it. */
internal fun ProDateCoroutine(owner: UnlockedPurchaseCard): suspend CoroutineScope.() -> Unit = {
  proDateCoroutine(owner)
}
