package app.launcher

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

/**
 * An icon named by a full resource name ("package:type/name"), as shortcuts store it, and the
 * section a shortcut with that icon is listed under. The drawable is looked up in the resources of
 * the package the name starts with.
 */
class ResourceIcon(val resourceName: String?) : SortCategory(0) {

    /** The drawable, or null when the name is empty, the package is gone or no such resource. */
    fun load(context: Context): Drawable? {
        val name = resourceName
        if (name.isNullOrEmpty()) return null
        val packageName = name.substringBefore(':', context.packageName)
        return try {
            val resources = context.packageManager.getResourcesForApplication(packageName)
            val id = resources.getIdentifier(name, null, null)
            if (id == 0) null else ResourcesCompat.getDrawable(resources, id, null)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } catch (e: Resources.NotFoundException) {
            null
        }
    }
}
