package app.launcher

/** The shortcuts an app offers, as the home screen's navigator reaches them. */
object AppShortcuts {
    /**
     * The shortcuts of [app] from the shortcuts manager. [defaultsMask] is the default-arguments
     * mask of the original call; the arguments passed are used as given.
     */
    @JvmStatic
    fun query(host: BackHandler, app: AppItem, forPopup: Boolean, systemOnly: Boolean, @Suppress("UNUSED_PARAMETER") defaultsMask: Int): List<DataItem> =
        host.getComponent().shortcutsManager.getShortcuts(app, forPopup, systemOnly)
}
