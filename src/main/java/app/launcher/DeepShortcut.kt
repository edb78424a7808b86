package app.launcher

import android.content.pm.ShortcutInfo

/**
 * A system shortcut behind a Sesame shortcut, read through [helper]: the shortcut source the
 * launcher service reports for [info]. The sheet that asked for it ([launcher]) does not change it.
 */
fun DeepShortcut(launcher: LauncherContext?, helper: ShortcutCallback, info: ShortcutInfo): ShortcutSource =
    ShortcutWrapper(helper.environment, helper, info)

/** The same, for a caller that holds the app component (the Sesame bridge) rather than a sheet. */
fun DeepShortcut(launcher: ItemComponent?, helper: ShortcutCallback, info: ShortcutInfo): ShortcutSource =
    ShortcutWrapper(helper.environment, helper, info)
