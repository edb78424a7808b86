package app.launcher

/** A home row that opens a folder of items rather than launching one. */
interface FolderItem
