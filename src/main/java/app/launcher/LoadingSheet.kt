package app.launcher

import android.view.View
import android.widget.ImageView
import dralalio.launcher.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The adapter of a sheet's rows, built with its close and refresh callbacks. */
private fun <ItemId> SheetAdapter(
    items: List<SheetAdapter.SheetItem>,
    onCloseRequest: () -> Unit,
    onRequestRefresh: () -> Unit,
    coroutineScope: CoroutineScope,
): SheetAdapter<ItemId> = SheetAdapter(
    items,
    ValueProvider3 { onCloseRequest() },
    ValueProvider3 { onRequestRefresh() },
    coroutineScope,
)

/** Hands the selected ids to the sheet's listener and closes the sheet. */
private fun <ItemId> LoadingSheet<ItemId>.refresh() {
    model.selectionListener?.invoke(adapter.getSelectedIds())
    dismiss()
}

/** The layout may lack the small image view; then there is nothing to hide. */
private var ImageView?.visibility: Int
    get() = this?.visibility ?: View.GONE
    set(value) {
        this?.visibility = value
    }

/** The dim layer behind the sheet. */
private val BottomSheetScreen<*>.dimBackground: View
    get() = dimLayer

class LoadingSheet<ItemId>(
    context: ScreenHostContext,
    sheet: DialogSheet<ItemId>,
) : ItemSheet<DialogSheet<ItemId>>(
    context,
    sheet,
    sheet.title,
    sheet.dismissOnTouchOutside,
) {

    /**
     * Refresh on close happens only for animated sheets.
     */
    var loading: Boolean = sheet.multiSelect
    val adapter: SheetAdapter<ItemId>

    init {
        val smallImageView = container.findViewById<ImageView>(R.id.small_image_view)

        adapter = SheetAdapter(
            items = sheet.items,
            onCloseRequest = {
                loading = false
                if (sheet.animated) {
                    refresh()
                }
            },
            onRequestRefresh = { refresh() },
            coroutineScope = coroutineScope
        )

        smallImageView.visibility = View.GONE
        recyclerView.adapter = adapter

        // A checkable item without an icon holds the sheet in mode 1 briefly, then switches to mode 2
        if (sheet.items.any { it is SheetAdapter.OptionItem<*> && !it.hasIcon }) {
            // isDismissing stays true for the 150 ms window, so the sheet is held as if closing
            // until the coroutine clears it.
            isDismissing = true
            adapter.setSelectionMode(1)

            coroutineScope.launch {
                // The delay runs on coroutineScope, so a hidden or cancelled sheet may never reach
                // mode 2.
                delay(150L)
                isDismissing = false
                adapter.setSelectionMode(2)
                settleSheet(false)
            }
        }
    }

    override fun onShown() {
        super.onShown()

        // loading starts as sheet.multiSelect and is cleared by onCloseRequest, so the listener
        // receives the selected ids only when loading is false at show time.
        if (!loading) {
            model.selectionListener?.invoke(adapter.getSelectedIds())
        }
    }

    override fun onHidden() {
        container.setLayerType(View.LAYER_TYPE_NONE, null)
        dimBackground.setLayerType(View.LAYER_TYPE_NONE, null)
        isLayerActive = false

        adapter.setSelectionMode(3)
    }

    companion object
}
