package app.launcher

import android.view.inputmethod.InputMethodManager
import android.view.accessibility.AccessibilityManager

import androidx.core.widget.ImageViewCompat

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import androidx.interpolator.view.animation.FastOutLinearInInterpolator

import android.app.PendingIntent
import android.app.RemoteInput
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import dralalio.launcher.R
import dralalio.launcher.dialog.DialogDismissView
import dralalio.launcher.model.HomeUiCommand
import dralalio.launcher.ui.ElasticDragDismissFrameLayout
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.ui.MaxLinearLayout

import com.google.android.material.slider.Slider

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

// ---- Added: the names this screen reads, over what the popup controller, its view model and
// the notification settings hold ----

/** Whether the saved reply draft is stale: a draft is kept ten minutes (as the view model keeps it). */
private fun AnchoredPopupController.hasPendingUpdate(): Boolean {
    val draft = pendingMessage ?: return false
    return System.currentTimeMillis() - draft.timestamp >= 600_000L
}

/** Drops the stale reply draft, so the reply field starts empty. */
private fun AnchoredPopupController.applyPendingUpdate() {
    pendingMessage = null
}

/** The name of the item the shown popup was opened for, which heads its list. */
private val AnchoredPopupController.sortName: String
    get() = currentPopup()?.resizeParams?.title ?: ""

/** Opens the notification settings of the app whose popup [popup] shows. */
private fun ActionScope.showGroupOptions(popup: AnchoredPopupController) {
    val item = popup.currentPopup()?.resizeParams ?: return
    val summary = notificationSettings.findSummaryItem(item) ?: return
    NotificationItem.openSettings(summary, this)
}

/** Brings the popup's list rows up to date. */
private fun FeedViewModel.reload() = itemState.refresh()

/** Whether the popup's rows come from more than one notification group. */
private val FeedViewModel.isGrouped: Boolean
    get() = itemState.items.map { it.controller.getGroup() }.distinct().size > 1

/** The notification settings as the builder of a popup's notification rows. */
private val NotificationSettings.itemBuilder: NotificationSettings
    get() = this

/**
 * The notification rows of the popup [popup] shows, kept to those whose notification is still
 * posted for its app. [shortcuts] and [splitGroups] are what the rows are shown with.
 */
@Suppress("UNUSED_PARAMETER")
private fun NotificationSettings.build(
    popup: AnchoredPopupController,
    shortcuts: List<DataItem>,
    splitGroups: Boolean
): List<SelectableItem> {
    val rows = popup.currentPopup()?.itemState?.items ?: return emptyList()
    return rows.filter { row ->
        findGroup(row.controller.userKey)?.items?.any { it === row.controller || it.isSameAs(row.controller) } == true
    }
}

/** The swipe handling of the popup's list: its rows are made by the home list's tile adapter. */
private fun SwipeCallback(
    effectiveDragDirsForEnabled: Int,
    effectiveDragDirsForDisabled: Int,
    state: ItemListState
): SwipeCallback = SwipeCallback(effectiveDragDirsForEnabled, effectiveDragDirsForDisabled, state.tileAdapter)

class QuickReplyHolder(
    context: ScreenHostContext,
    viewModel: FeedViewModel,
) : BaseScreen<FeedViewModel>(context, viewModel),
    ElasticDragDismissFrameLayout.Listener,
    View.OnLayoutChangeListener,
    TextWatcher,
    NotificationSettings.Listener {

    val bindings: ScreenBindings = (context as HomeActivity).bindings

    val rootView: View = bindings.rootView
    val maxHeight: MaxLinearLayout = bindings.maxHeight
    val resizeSlider: ElasticDragDismissFrameLayout = bindings.resizeSlider
    val recyclerView: RecyclerView = bindings.recyclerView
    val headerText: TextView = rootView.findViewById(R.id.header_text_view)!!
    val replyContainer: View = rootView.findViewById(R.id.edit_view)!!
    val clearAllView: View = rootView.findViewById(R.id.clear_all_view)!!
    val dismissView: DialogDismissView = rootView.findViewById(R.id.dismiss_view)!!

    init {
        rootView.findViewById<View>(R.id.reply_box)
    }

    val replyGroup: View = rootView.findViewById(R.id.reply_group)!!
    val sendButton: AppCompatImageView = rootView.findViewById(R.id.reply_button_send)!!
    val replyEditText: EditText = bindings.replyEditText

    val replyStateObserver: AnchoredPopupController = host.iconCache
    val visibilityObserver: (Boolean) -> Unit = {
        clearAllView.setVisibility(if (it) View.VISIBLE else View.GONE)
    }
    val replyGroupChanged: (QueueEntry?) -> Unit = { item ->
        updateReplyAction(item)
    }

    var slider: Slider? = null
    var revealed: Boolean = false
    var animateMove: Boolean = false

    /** Work this screen starts; cancelled when it detaches. */
    val scope: CoroutineScope = MainScope()

    /** The padding and inset values the panel is sized and placed from. */
    val resizeInfo: HomeScreenPaddingManager
        get() = paddingManager

    /** The accessibility service: after the reveal the reply field takes focus only while it is on. */
    val accessibility: AccessibilityManager
        get() = context.getSystemService(AccessibilityManager::class.java)!!

    val itemTouchHelper: ItemTouchHelper

    init {
        // These bindings belong to the activity and are shared across screens. This flag marks
        // them as taken by this screen. An earlier screen's close shrank and faded the shared
        // panel, so the panel is set back whole (the cancel drops that close's hiding of the root).
        if (bindings.inUse) {
            maxHeight.animate().cancel()
            maxHeight.scaleX = 1f
            maxHeight.scaleY = 1f
            maxHeight.alpha = 1f
        }
        bindings.inUse = true
        onMaxHeightChanged(resizeInfo)
        resizeSlider.listeners.add(this)
        maxHeight.addOnLayoutChangeListener(this)
        host.notificationSettings.listeners.add(this)
        clearAllView.setOnClickListener { viewModel.clearAll() }
        sendButton.setOnClickListener { sendReply(replyEditText.getText()) }
        dismissView.setOnClickListener { dismiss() }
        viewModel.replyContainer.observeForever(replyGroupChanged)
        viewModel.clearAllVisible.observeForever(visibilityObserver)

        val cacheStore = viewModel.cacheStore
        // Pending cache changes are applied before the list adapter and header read the cache.
        if (cacheStore.hasPendingUpdate()) {
            cacheStore.applyPendingUpdate()
        }

        replyContainer.setVisibility(View.GONE)

        val resizeStub = viewModel.resize
        val resizeVisible = (resizeStub != null)
        // The resize layout may already be inflated from an earlier use of the shared bindings.
        // The stub is inflated only when the layout is missing and a resize target exists.
        var resizeLayout: ViewGroup? = rootView.findViewById(R.id.action_widget_resize_layout)
        if (resizeLayout != null) {
            resizeLayout.setVisibility(if (resizeVisible) View.VISIBLE else View.GONE)
        } else if (resizeVisible) {
            resizeLayout = rootView.findViewById<ViewStub>(R.id.action_widget_resize_stub)!!.inflate() as ViewGroup
        }

        if ((resizeLayout != null) && (resizeLayout.getVisibility() == View.VISIBLE)) {
            val slider: Slider = resizeLayout.findViewById(R.id.action_widget_resize_slider)!!
            this.slider = slider
            val doneButton = resizeLayout.findViewById<View>(R.id.action_widget_resize_done_button)!!
            // This only runs when resizeLayout is visible. That happens only when resizeStub is
            // non-null, either through the branch above or because resizeVisible set it.
            val params = resizeStub!!.createResizeParams()
            // The params hold the allowed height range first and the current height, clamped
            // into it, second.
            val range = params.sizePx
            slider.setValueFrom(range.first.toFloat())
            slider.setValueTo(range.last.toFloat())
            slider.setValue(params.host.toFloat())
            slider.addOnChangeListener { _, value, _ -> resizeStub.resizeTo(value.toInt()) }
            doneButton.setOnClickListener { dismiss() }
        }

        // Made visible briefly so the list requests a layout pass, then hidden again. The first
        // reveal in reposition switches it back on.
        rootView.setVisibility(View.VISIBLE)
        recyclerView.requestLayout()
        rootView.setVisibility(View.INVISIBLE)
        recyclerView.setAdapter(viewModel.itemState)

        val headerGroup = viewModel.cacheStore
        headerText.setText(headerGroup.sortName)
        headerText.setOnLongClickListener {
            host.showGroupOptions(headerGroup)
            true
        }
        val touchHelper = ItemTouchHelper(
            SwipeCallback(0, 0, viewModel.itemState)
        )
        touchHelper.attachToRecyclerView(recyclerView)
        itemTouchHelper = touchHelper

        replyEditText.setOnEditorActionListener { _, _, _ ->
            sendReply(replyEditText.getText())
            true
        }

        if (ApiLevels.isAtLeastApi23) {
            recyclerView.setOnScrollChangeListener { _, _, _, _, _ ->
                headerText.setActivated(recyclerView.canScrollVertically(-1))
            }
        }

        scope.launch {
            host.homeActivityController.requests.collect(TouchInterceptToggle(recyclerView))
        }
    }

    private class TouchInterceptToggle(
        private val recyclerView: RecyclerView,
    ) : FlowCollector<HomeUiCommand> {
        override suspend fun emit(value: HomeUiCommand) {
            // Picks HomeUiCommand by ordinal, so reordering that enum changes which values hold
            // and release touch interception. Other values leave it unchanged.
            when (value.ordinal) {
                5 -> recyclerView.requestDisallowInterceptTouchEvent(true)
                6 -> recyclerView.requestDisallowInterceptTouchEvent(false)
            }
        }
    }

    fun onRegistered(observer: VisibilityTracker.VisibilityObserver) {

    }

    fun onMaxHeightChanged(info: HomeScreenPaddingManager) {
        // Space left under the top insets, clamped to 80..500 dp scaled by density. Example: at
        // density 3, the height stays between 240 and 1500 px.
        maxHeight.setMaxHeight((info.availableHeight - (info.computeMinimumTopInset() + info.insets.top)).coerceIn(
            (80 * info.density).toInt(),
            (500 * info.density).toInt()))
    }

    override fun onDetached() {
        // Hides the reply group first, so a typed draft is saved before the listeners go away.
        if (viewModel.replyContainer.getValue() != null) {
            updateReplyAction(null)
        }

        val point = viewModel.lastPoint

        val coords = IntArray(2)
        maxHeight.getLocationOnScreen(coords)

        // The panel shrinks toward the last touch point in screen coordinates, converted here into
        // a pivot inside the view.
        maxHeight.setPivotX(point.x - coords[0].toFloat())
        maxHeight.setPivotY(point.y - coords[1].toFloat())

        maxHeight.animate()
            .scaleX(0.2f)
            .scaleY(0.2f)
            .alpha(0.0f)
            .setDuration(250L)
            .setInterpolator(FastOutLinearInInterpolator())
            .withEndAction { rootView.setVisibility(View.INVISIBLE) }
            .start()

        // Clears every handler and listener added in init, so nothing keeps this screen alive
        // after it detaches. The observeForever observers need an explicit removal.
        replyContainer.setOnClickListener(null)
        clearAllView.setOnClickListener(null)
        sendButton.setOnClickListener(null)
        dismissView.setOnClickListener(null)
        headerText.setOnLongClickListener(null)

        maxHeight.removeOnLayoutChangeListener(this)
        resizeSlider.listeners.remove(this)
        replyEditText.setOnEditorActionListener(null)
        viewModel.clearAllVisible.removeObserver(visibilityObserver)
        viewModel.replyContainer.removeObserver(replyGroupChanged)
        host.notificationSettings.listeners.remove(this)
        itemTouchHelper.attachToRecyclerView(null)
        if (ApiLevels.isAtLeastApi23) {
            recyclerView.setOnScrollChangeListener(null)
        }

        slider?.clearOnChangeListeners()

        scope.cancel()
        super.onDetached()
    }

    fun onListenerConnected(info: HomeScreenPaddingManager) {
        reposition()
    }

    /** The padding manager attached this screen: the panel is placed again. */
    override fun onAttached(manager: HomeScreenPaddingManager) {
        onListenerConnected(manager)
    }

    /** The top padding changed: the panel's height limit follows it. */
    override fun onSettingsChanged(paddingManager: HomeScreenPaddingManager) {
        onMaxHeightChanged(paddingManager)
    }

    /** Media sessions don't change what the reply panel shows. */
    override fun onSessionChanged(activeSession: MediaSessionTracker.ActiveSession?) {
    }

    override fun onListenerDisconnected() {
        dismiss()
    }

    fun updateReplyAction(item: QueueEntry?) {
        // Does nothing when visibility already matches whether an item exists. This keeps the text
        // watcher from being added twice and keeps the draft from being saved twice.
        if (((replyGroup.getVisibility() == View.VISIBLE)) == (item != null)) {
            return
        }
        replyGroup.setVisibility(if (item != null) View.VISIBLE else View.GONE)

        if (item != null) {
            val action = item.action
            val pendingReply = replyStateObserver.pendingMessage
            // Restores an unsent draft saved by an earlier hide. When there is none, it starts
            // empty and the send button starts disabled.
            val current: CharSequence = pendingReply?.message ?: ""
            replyEditText.setText(current)
            replyEditText.setHint(action.title)
            setSendEnabled(current.length > 0)
            if (viewModel.hasPendingItem()) {
                replyEditText.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                    if (!hasFocus) {
                        rootView.context.getSystemService(InputMethodManager::class.java)!!.hideSoftInputFromWindow(view.getWindowToken(), 0)
                    }
                }
                replyEditText.visibility = View.VISIBLE
                replyEditText.requestFocus()

                rootView.context.getSystemService(InputMethodManager::class.java)!!.showSoftInput(replyEditText, InputMethodManager.SHOW_IMPLICIT)
                replyEditText.setSelection(replyEditText.getText().length)
            }
            replyEditText.addTextChangedListener(this)
        } else {
            rootView.context.getSystemService(InputMethodManager::class.java)!!.hideSoftInputFromWindow(replyEditText.getWindowToken(), 0)
            // Non-empty text is kept as a pending draft with the group host and the current time
            // before the field is cleared. Empty text leaves any earlier draft in place.
            val content = replyEditText.getText().toString()
            if (content.isNotEmpty()) {
                replyStateObserver.pendingMessage = AnchoredPopupController.TimedMessage(
                    viewModel.resizeParams.host, System.currentTimeMillis(), content)
            }
            replyEditText.setText("")
            // The watcher is removed only after the clear above, so clearing the field still runs
            // onTextChanged and disables send.
            replyEditText.removeTextChangedListener(this)
        }
    }

    override fun onChanged(info: ActivityTarget, removed: Boolean) {
        // A change to the current host's package advances the queue and reloads. The item list is
        // then rebuilt when any item belongs to that package.
        if (info == viewModel.resizeParams.host) {
            viewModel.playNextItem(false)
            viewModel.reload()
        }

        var dirty = false
        for (i in viewModel.itemList) {
            // One match is enough to rebuild the whole list, so the loop stops at the first hit.
            if (i.host == info) {
                dirty = true
                break
            }
        }

        if (dirty) {
            val itemState = viewModel.itemState
            itemState.items = viewModel.repository.itemBuilder.build(viewModel.cacheStore,
                viewModel.itemList, !viewModel.isGrouped)
            itemState.onMoved()
        }
    }

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        reposition()
    }

    override fun onSlide(
        deltaX: Float,
        deltaY: Float,
        scrollOffset: Float,
        elasticOffset: Float
    ) {

    }

    fun reposition() {
        val info = resizeInfo
        val point = viewModel.lastPoint
        val finalHeight = maxHeight.getHeight()
        val minPad = info.insets.top
        val initHeight = info.insets.top + info.panelOffset
        val maxPad = info.availableHeight - info.computeMinimumTopInset()
        // Centre the panel on the touch point, kept between the top inset and the bottom edge
        val startHeight = Math.max(point.y - finalHeight / 2, Math.max(minPad, Math.min(initHeight, point.y)))

        // The lowest top edge that still fits the panel above maxPad. When the panel is taller
        // than the space, this falls back to the top inset, so the top stays visible.
        val endHeight = maxPad - finalHeight
        val finalEndHeight = if (endHeight >= minPad) endHeight else minPad

        // The bottom limit overrides the centred start, so a tap near the bottom pulls the panel
        // upward.
        val final = if (startHeight > finalEndHeight) {
            finalEndHeight.toFloat()
        } else {
            startHeight.toFloat()
        }

        if (!revealed) {
            revealed = true
            maxHeight.y = final
            val delay = viewModel.lastPoint

            val coords = IntArray(2)
            rootView.getLocationInWindow(coords)
            val cx: Int = delay.x - coords[0]
            val cy: Int = delay.y - coords[1]

            // These offsets are measured from the right and bottom edges. Together with cx and cy
            // they give the distances to all four corners.
            val xMax: Int = cx - rootView.getWidth()
            val yMax: Int = cy - rootView.getHeight()

            // The reveal radius is the farthest corner from the touch point, so the circle covers
            // the whole root view at the end. Example: a 1080x1920 view touched at (100, 100)
            // gives hypot(980, 1820), about 2067.
            var finalRadius: Double = Math.hypot(cx.toDouble(), cy.toDouble())
            finalRadius = Math.max(finalRadius, Math.hypot(xMax.toDouble(), cy.toDouble()))
            finalRadius = Math.max(finalRadius, Math.hypot(cx.toDouble(), yMax.toDouble()))
            finalRadius = Math.max(finalRadius, Math.hypot(xMax.toDouble(), yMax.toDouble()))

            val animator = ViewAnimationUtils.createCircularReveal(rootView, cx, cy, 0f,
                finalRadius.toFloat()
            )
            animator.setDuration(300L)
            animator.addListener(RevealAnimatorListener(this))
            // Started on a later frame through post rather than inside this layout pass.
            rootView.post {
                animator.start()
            }
        } else if (final != maxHeight.y) {
            if (!animateMove) {
                maxHeight.y = final
            } else {
                maxHeight.animate()
                    .setInterpolator(FastOutSlowInInterpolator())
                    .y(final)
                    .withEndAction {
                        reposition()
                    }
            }
        }
    }

    fun sendReply(text: CharSequence?) {
        // Null or empty text sends nothing and keeps the draft. Any other text clears the field
        // and the pending draft, even when no reply item is present, unless the send fails.
        if (text != null && !text.isEmpty()) {
            val item = viewModel.replyContainer.getValue()
            if (item != null) {
                val intent = Intent()
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val results = Bundle()
                results.putString(item.remoteInput.getResultKey(), text.toString())
                // The text goes into the intent as RemoteInput results under the input's result
                // key, the format the notification's reply action reads.
                RemoteInput.addResultsToIntent(item.action.remoteInputs, intent, results)
                try {
                    item.pendingIntent.send(
                        host.context, 0,
                        intent
                    )
                } catch (e: PendingIntent.CanceledException) {
                    ToastHelper.show(host.context, R.string.error_unknown, host.context, 0)
                    return
                }
                host.analytics.trackAction("quick_reply_sent")
            }
            replyEditText.setText("")
            host.iconCache.pendingMessage = null
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        setSendEnabled(!s.isNullOrEmpty())
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int, count: Int, after: Int
    ) {

    }

    fun setSendEnabled(enable: Boolean) {
        ImageViewCompat.setImageTintList(sendButton, ColorStateList.valueOf(replyEditText.context.resolveIntAttr(
            if (enable) R.attr.onBackgroundColor else R.attr.onBackgroundSecondaryColor)))
        sendButton.setEnabled(enable)
    }

    // ---- Appended (u4): the cancel button of the reply row (ActionClickListener) ----
    /** Drops the reply shown; the row hides and keeps any typed text as a draft. */
    fun cancelReply() {
        viewModel.replyContainer.setValue(null)
    }
}
