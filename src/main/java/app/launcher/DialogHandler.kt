package app.launcher

/**
 * The type of the object that queues and shows the app's dialogs.
 */
interface DialogHandler
