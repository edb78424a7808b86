package app.launcher

/**
 * Tells that launcher icons changed: [kind] says which icons, [reload] that they must be drawn
 * again rather than taken from the cache.
 */
data class IconChangeEvent(val kind: Kind, val reload: Boolean) {
    enum class Kind {
        /** Every icon, e.g. after the active icon pack was updated. */
        ALL_ICONS
    }
}
