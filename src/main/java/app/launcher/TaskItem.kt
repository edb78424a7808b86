package app.launcher

import androidx.annotation.DrawableRes

/**
 * How a feed section shows one of its items: the tile [type], the item's position id [index], the
 * icon [iconId] drawn beside it, and the item [inputText] itself.
 */
class TaskItem(scope: ActionScope, type: Int, index: Int, @DrawableRes iconId: Int, inputText: DataItem) :
    ItemInfo(scope, type, index, iconId, inputText)
