package app.launcher

import android.content.Context
import android.util.Base64
import dralalio.launcher.icon.PendingIcon
import dralalio.launcher.savesystem.Database
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.io.File

/**
 * Keeps the custom icons chosen from icon packs: each choice is written as a file in the app's
 * private "custom_icons" folder, named after the item, holding the rendered icon's bytes; the
 * choice itself (icon name, pack package, icon width, active pack) goes with it in a ".txt" file,
 * and an app's icon is kept in the database's pending icons until it is uploaded.
 */
class IconSaver : KoinComponent {
    private val folder: File by lazy { File(get<Context>().filesDir, "custom_icons").apply { mkdirs() } }

    fun saveIcon(item: Any, iconName: String, packPackage: String?, bytes: ByteArray?, width: Int, iconPack: String) {
        val name = item.toString().replace(Regex("[^A-Za-z0-9._-]"), "_")
        try {
            if (bytes != null) {
                File(folder, "$name.icon").writeBytes(bytes)
            }
            File(folder, "$name.txt").writeText(
                listOf(iconName, packPackage ?: "", width.toString(), iconPack).joinToString("\n")
            )
        } catch (e: java.io.IOException) {
            ErrorLogger.logException(e, null)
        }
        // The icon also waits in the database, under its app item's id, for CustomIconUploadWorker.
        val itemId = get<ItemRepository>().apps.firstOrNull { it?.packageName == item }?.itemKey?.id
        if (bytes != null && itemId != null) {
            get<Database>().pendingIconStore()
                .insert(PendingIcon(itemId, Base64.encodeToString(bytes, Base64.NO_WRAP), null, 0))
        }
    }

    /**
     * Records that the app [packageName] of [user] is back on its own icon: its saved custom icon
     * file is dropped and its choice file keeps no icon name, only the active pack [iconPack].
     */
    fun saveDefault(packageName: String, user: android.os.UserHandle?, iconPack: String) {
        val name = ActivityTarget(packageName, user).toString().replace(Regex("[^A-Za-z0-9._-]"), "_")
        try {
            File(folder, "$name.icon").delete()
            File(folder, "$name.txt").writeText(listOf("", "", "0", iconPack).joinToString("\n"))
        } catch (e: java.io.IOException) {
            ErrorLogger.logException(e, null)
        }
    }
}
