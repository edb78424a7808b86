package app.launcher

/** The component feed item actions are built on. */
typealias ActionHandler = ActionScope

/** Search text folded the way labels are, through the shared [LabelFormatter]. */
fun ActionScope.normalize(text: CharSequence, keepCase: Boolean): String =
    getKoin().get<LabelFormatter>().normalize(text, keepCase)

/** A feed item's title is its label. */
val FeedItemModel.title: String
    get() = label

/** A feed item is keyed by its resource id. */
val FeedItemModel.key: Int
    get() = id

/**
 * An item's `repository` holder yields the home screen's [BackHandler]: the item that screen
 * currently shows. A search result applies only while it is that item.
 */
val ValueHolder<*>.manager: BaseHomeItem?
    get() = (value as BackHandler).screen

/** Hands [items] to the home screen list held here, replacing what it showed when [reset]. */
fun ValueHolder<*>.notifyItemsChanged(items: List<HomeItem>, reset: Boolean) {
    (value as BackHandler).submitItems(items, reset)
}
