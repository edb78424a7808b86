/*
 * Deletes old rows from four database tables, measuring each age back from the caller-supplied
 * current time.
 */
package app.launcher

class CleanupWorker(
    private val owner: AutoCleanupStarter,
    private val now: Long,
    private val lastTime: Long,
) {
    fun run() {
        with(owner.database) {
            // 31536000000 ms = 365 days
            cheatDao().deleteBefore(now - 31536000000L)
            // These three tables share one cutoff: now minus the lastTime span.
            profileDao().deleteBefore(now - lastTime)
            playtimeDao().deleteBefore(now - lastTime)
            settingsDao().deleteBefore(now - lastTime)
        }
    }
}
