package app.launcher

/**
 * The blank row at the top of a page that keeps the first real row below the page's header; its
 * height is the header's.
 */
class ObserverItem(owner: ActionScope, height: Int) : SpacerItem(owner, height)
