package app.launcher

class SuspendEmitter(
    private val scope: AppOptionsSheet,
    private val item: DataItem,
) {
    /**
     * Suspends until collectAndPost returns for this item.
     */
    suspend fun emit() {
        scope.host.iconCache.collectAndPost(item)
    }
}
