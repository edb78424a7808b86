package app.launcher

import dralalio.launcher.dialog.DialogManager
import java.io.File

/** A built-in font choice: the font type it switches to. */
typealias FontTypeOption = StandardFontOption

/** The font dialog's key for a built-in font: the font type option. */
typealias FontItem = StandardFontOption

/** The font dialog's key for a font file: the custom font option. */
typealias FileFontItem = CustomFontOption

/** The font type a [FontTypeOption] selects. */
val StandardFontOption.mode: Int
    get() = fontType

/** A font choice backed by a font file the user added. */
class CustomFontOption(@JvmField val mode: File) : AbstractBase()

/** The billing state that decides whether custom fonts may be applied. */
fun DialogBuilderHelper.loadFontSet(): BillingState = getState()

/** Custom fonts are enabled once pro is unlocked. */
val BillingState.enabled: Boolean
    get() = proUnlocked

/** Queues a dialog built by [action]; a [visible] dialog can be dismissed by the user. */
fun DialogManager.enqueueNewDialog(visible: Boolean, action: (DialogBuilder.Builder) -> Any?) {
    enqueueNewDialog(cancelable = visible, builder = { action(this) })
}
