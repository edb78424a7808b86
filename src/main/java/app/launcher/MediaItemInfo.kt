package app.launcher

/**
 * The tile of a media app shown while media plays: the media section's type, its position there,
 * and the music note icon.
 */
class MediaItemInfo(scope: ActionScope, type: Int, index: Int, iconRes: Int, item: DataItem) :
    ItemInfo(scope, type, index, iconRes, item)
