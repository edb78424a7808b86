package app.launcher

/**
 * An item that opens a bookmarked address; like a shortcut, its popup offers only its siblings.
 */
interface BookmarkItem
