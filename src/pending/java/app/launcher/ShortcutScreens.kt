package app.launcher

/**
 * The page opened from a selection list's "add shortcut" row: the shortcut picker over the list's
 * header, opened over the list.
 */
@Suppress("FunctionName")
fun AddShortcutScreen(ly: ActionScope, outer: AppSelectionAdapter): BaseHomeItem =
    ShortcutPickerPreference(ly, outer.header, outer)

/**
 * The page opened from a selection list's "more shortcuts" row: the shortcut picker listing the
 * shortcuts not yet in the list's header, opened over the list.
 */
@Suppress("FunctionName")
fun ShortcutPickerScreen(ly: ActionScope, outer: AppSelectionAdapter): BaseHomeItem =
    ShortcutPickerPreference(ly, outer.header, outer)
