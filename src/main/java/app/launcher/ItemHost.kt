package app.launcher

/** The app an item belongs to (its package and user), as items carry it in DataItem.host. */
typealias ItemHost = ActivityTarget
