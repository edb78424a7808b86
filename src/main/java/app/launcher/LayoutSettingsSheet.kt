package app.launcher

/**
 * The layout settings sheet: while its icon size slider moves, it previews the size, reloads the
 * icons from the cache and tells listeners which preference key changed.
 */
class LayoutSettingsSheet(
    val host: Host,
    val changeNotifier: ChangeNotifier,
) {
    /** What the sheet works on: the size preview, the icon cache and the analytics to log to. */
    interface Host {
        val createProfile: SizePreview
        val cache: IconReloader
        val settings: AnalyticsManager
    }

    /** Shows the icon size being picked, as a percentage of the default size. */
    fun interface SizePreview {
        fun show(sizePercent: Int)
    }

    /** Reloads the host's icons from the cache, so they take the new size. */
    fun interface IconReloader {
        fun reloadSelfFromCache(host: Host)
    }

    /** Tells listeners that the preference under a key changed. */
    fun interface ChangeNotifier {
        fun notifyChanged(key: String)
    }
}
