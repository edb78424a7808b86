package app.launcher

/**
 * A task the event loop runs later, in the order it was queued; it produces a value of type [T].
 */
abstract class QueuedTask<in T> : Runnable
