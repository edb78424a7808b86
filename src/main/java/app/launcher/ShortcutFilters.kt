package app.launcher

/**
 * Filters over stored shortcuts. [excluded] matches every entry that is not one of the system's
 * own app shortcuts (type 0): legacy intent shortcuts (1), Sesame shortcuts (2) and folders (3).
 */
object ShortcutFilters {
    val excluded: (ShortcutEntity) -> Boolean = { it.type != 0 }
}
