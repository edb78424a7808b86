package app.launcher

/**
 * A header row that spans the list's full width as a bar; a list starting with one is laid out in
 * a single column.
 */
interface HeaderBarItem
