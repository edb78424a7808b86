package app.launcher

/**
 * A change to the stored items, made on one change set of the item repository: subclasses write
 * the database and tell the change set which items were placed or removed. It runs as a
 * [DatabaseHolder] does, on one batch started when the action is made.
 */
abstract class ItemAction : DatabaseHolder()
