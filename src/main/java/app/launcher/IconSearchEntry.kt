package app.launcher

/**
 * One icon of an icon pack in the custom icon search list: [iconItem] is the pack's drawable
 * entry, searched by its resource name; choosing it gives it to [parent] as the new icon.
 */
class IconSearchEntry(
    val owner: ActionScope,
    val parent: CustomIconItem,
    val iconItem: FeedItemModel
) {
    /** The drawable's resource name, e.g. "ic_camera", which the search matches against. */
    val label: String
        get() = iconItem.label

    /** Applies this icon to the item being edited. */
    fun select() {
        parent.updateIcon(iconItem)
    }
}
