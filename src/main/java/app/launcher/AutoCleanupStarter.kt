package app.launcher

import android.content.SharedPreferences
import androidx.core.content.edit
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import kotlin.math.roundToLong

/**
 * Cleanup runs once per construction, from init; the preference write happens only after the
 * database work returns, so a crash mid-cleanup leaves the previous timestamp.
 */
class AutoCleanupStarter : KoinComponent {

    val database: Database = get()
    val prefs: SharedPreferences = get()

    init {
        val now = System.currentTimeMillis()

        // about 15 months in milliseconds
        val monthAgo = 3.94416E10.roundToLong()

        // Launched on the injected scope, so the caller is never blocked; database calls switch to
        // the IO dispatcher.
        get<CoroutineScope>().launch {
            withContext(Dispatchers.IO) {
                CleanupWorker(this@AutoCleanupStarter, now, monthAgo).run()
                // Then the shortcuts and widgets that no feed holds, once home has made
                // the launcher's component that holds them.
                getKoin().getOrNull<ItemComponent>()?.let { UnusedItemRemover(it).removeUnusedItems() }
            }

            prefs.edit { putLong("dralalio.launcher.key.LAST_AUTO_CLEANUP_DB_TIME", now) }
        }
    }
}
