package dralalio.launcher.icon

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.launcher.HttpClient
import app.launcher.MediaTypes
import dralalio.launcher.backend.model.common.CustomIconInfo
import dralalio.launcher.core.LauncherApplication
import dralalio.launcher.util.ServerConnectionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CustomIconUploadWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {

    val container = LauncherApplication.Companion.getComponent(context)

    private val json: Json by inject()
    private val httpClient: HttpClient by inject()

    /**
     * Database and network calls run on the IO dispatcher.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // Without a signed-in session the job fails outright rather than retrying.
        if (!container.session.isSignedIn) {
            return@withContext Result.failure()
        }
        uploadPending()
    }

    /** Posts the pending icons to the backend and marks them uploaded: the work past the session check. */
    fun uploadPending(): Result {
        val pendingStore = container.database.pendingIconStore()
        val pending = pendingStore.getPendingIcons()
        if (pending.isEmpty()) {
            return Result.success()
        }

        val itemRepository = container.itemRepository
        // Icons whose item no longer exists are skipped
        val requests = pending.mapNotNull { pendingIcon ->
            val item = itemRepository.getItemAt(pendingIcon.itemId, reloadIfMissing = false)
                ?: return@mapNotNull null
            CustomIconInfo(
                host = item.host.packageName,
                component = item.appInfo.component,
                imageBase64 = pendingIcon.iconData,
                label = pendingIcon.label ?: "",
                rotation = pendingIcon.rotation
            )
        }

        // All remaining icons go in one JSON array in a single POST; if every item was skipped, an
        // empty array is still sent.
        val body = json.encodeToString(ListSerializer(CustomIconInfo.serializer()), requests)
            .toRequestBody(MediaTypes.jsonMediaType)
        val request = Request.Builder()
            .url(CUSTOM_ICON_URL)
            .post(body)
            .build()

        // Recoverable connection errors ask WorkManager to retry the whole batch; other errors
        // fail it, and nothing is marked uploaded in either case.
        try {
            httpClient.execute(request)
        } catch (e: ServerConnectionException) {
            return if (e.recoverable) {
                Result.retry()
            } else {
                Result.failure()
            }
        }

        // Every pending icon is marked, including those skipped because their item was gone, so
        // they are not resent on later runs.
        for (item in pending) {
            pendingStore.markUploaded(item.itemId, item.rotation)
        }

        return Result.success()
    }

    companion object {
        private const val CUSTOM_ICON_URL = "https://launcher.example/api/custom-icons"
    }
}

/** The account session: signed in while a stored purchase is valid, signed in and not revoked. */
private val app.launcher.ActionScope.session: UploadSession
    get() = UploadSession(database.slotDao().getAllPurchases().any {
        it.isValidFlagSet() && it.isSignedIn() && !it.isRevokedFlagSet()
    })

private class UploadSession(val isSignedIn: Boolean)

/** The repository of the launcher's items, from Koin. */
private val app.launcher.ActionScope.itemRepository: app.launcher.ItemRepository
    get() = getKoin().get()

/**
 * Looks up the item with [id] among the loaded items; a missing item gives null. The repository
 * holds every item it has, so there is nothing to reload and [reloadIfMissing] changes nothing.
 */
@Suppress("UNUSED_PARAMETER")
private fun app.launcher.ItemRepository.getItemAt(id: Int, reloadIfMissing: Boolean): app.launcher.DataItem? =
    getItemAt(id, strict = false)

/** The app an item launches: its component as "package/class", or just its package for other items. */
private val app.launcher.DataItem.appInfo: UploadAppInfo
    get() = UploadAppInfo(
        (this as? app.launcher.AppEntry2)?.appInfo?.component?.flattenToString()
            ?: (this as? app.launcher.AppItem)?.componentKey?.component?.flattenToString()
            ?: host.packageName
    )

private class UploadAppInfo(val component: String)
