package app.launcher

/**
 * A titled group of an icon pack's drawables, as the pack's drawable XML lists them under a
 * category tag; items fill in while the XML is read.
 */
class IconGroup(val title: String, val items: MutableList<FeedItemModel> = ArrayList())
