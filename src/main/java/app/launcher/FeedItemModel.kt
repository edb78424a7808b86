package app.launcher

/**
 * One drawable of an icon pack's drawable list: the pack's resources and the drawable's id. Its
 * label is the drawable's resource name (e.g. "ic_camera"), read when first needed.
 */
class FeedItemModel(val resolver: ResourceResolver, val id: Int) {
    val label: String by lazy { resolver.resources.getResourceEntryName(id) }
}
