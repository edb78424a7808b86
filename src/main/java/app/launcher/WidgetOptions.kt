package app.launcher

/** The widget options page of an item: the list that picks and keeps the item's selected widget. */
typealias WidgetOptions = Host
