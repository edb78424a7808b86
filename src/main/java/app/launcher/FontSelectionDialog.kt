package app.launcher

import android.content.Context
import android.graphics.Typeface
import android.view.View
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager

/** The builder of the font picker sheet: one radio tile per font, shown in its own typeface. */
typealias SelectionDialogBuilder = FontPickerPreference.Builder.SubBuilder

/** Builds the font picker sheet; block fills it through its [SelectionDialogBuilder]. */
fun createDialog(
    context: Context,
    block: DialogSheet<AbstractBase>.DialogSheetBuilder.() -> Unit,
): FontPickerPreference.Builder = FontPickerPreference.Builder(context, block)

/** Shows a sheet after the dialogs already shown, keeping none of them. */
fun DialogManager.showSheet(sheet: BaseDialog) {
    showDialog(sheet, false, 0)
}

/**
 * Adds a font tile picked by key. The title is titleRes's text unless title is given; the tile
 * shows its text in typeface, and action is its side button (such as deleting a font file).
 */
fun SelectionDialogBuilder.addItem(
    key: Any,
    titleRes: Int = 0,
    summary: CharSequence? = null,
    title: CharSequence? = null,
    typeface: Typeface? = null,
    action: ((View) -> Unit)? = null,
) {
    val titleText: CharSequence? = title ?: if (titleRes != 0) context.getText(titleRes) else null
    // The position is the list size before adding, as for every other sheet item.
    items.add(SheetAdapter.FontItem<Any>(
        titleText,
        summary,
        null, null,
        items.size,
        key,
        false,
        R.layout.dialog_sheet_tile_radio_button_custom_font,
        true,
        typeface,
        action,
    ))
}

/** Adds a line of explanatory text. */
fun SelectionDialogBuilder.addDescription(textRes: Int) {
    addMessage(context.getText(textRes), false)
}

/** Checks the tile whose key equals key. */
@Suppress("UNCHECKED_CAST")
fun SelectionDialogBuilder.updateSelection(key: Any) {
    (this as DialogSheet<Any>.DialogSheetBuilder).updateSelection(key)
}

/**
 * Hands the picked keys to action. With closeOnConfirm, picking a tile applies it at once and
 * closes the sheet.
 */
fun SelectionDialogBuilder.addConfirmAction(closeOnConfirm: Boolean, action: (Collection<Any?>) -> Unit) {
    selectionListener = action
    animated = closeOnConfirm
    multiSelect = false
}

/** Adds a button labelled textRes that runs action when tapped. */
fun SelectionDialogBuilder.addCustomAction(textRes: Int, action: (View) -> Any?) {
    addPositiveButton(context.getText(textRes), null) { view ->
        action(view)
        Unit
    }
}
