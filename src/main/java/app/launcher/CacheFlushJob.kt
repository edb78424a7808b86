package app.launcher

import android.database.SQLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheFlushJob(
    private val cache: DialogBuilderHelper,
    private val force: Boolean
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            try {
                // Without force every entry gets 0x80; the flag is ORed in, so other bits are kept
                // and a set flag stays set.
                for (it in cache.billingScope.getAll()) {
                    // With force set, only the eligible entries get the 0x80 flag
                    if (!force ||
                        it.isValidFlagSet() &&
                        it.isSignedIn() &&
                        !it.isRevokedFlagSet() &&
                        (it.jwt == null || it.isPrefetchFlagSet())
                    ) {
                        cache.billingScope.updateFlags(
                            it.accountId,
                            it.flags or 0x80
                        )
                    }
                }
            } catch (e: SQLException) {
                ErrorLogger.logException(e, null)
            }
        }

        // Runs after the IO block even if updating flags failed.
        cache.refreshEntitlements(true)
    }
}
