package app.launcher

/**
 * Told when the weather shown for the saved place changed and the views showing it should update.
 */
fun interface UpdateCallback {
    fun requestLocationUpdate()
}
