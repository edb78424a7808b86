package app.launcher

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import dralalio.launcher.R
import java.util.concurrent.atomic.AtomicInteger
import ninja.sesame.lib.bridge.v1.SesameFrontend
import ninja.sesame.lib.bridge.v1.SesameShortcut
import ninja.sesame.lib.bridge.v1.ShortcutAction

/**
 * One action of a Sesame shortcut (a contact's call, message or mail) offered as its own popup
 * entry. It runs that action through Sesame; it is never stored.
 */
class SesameActionItem(
    scope: ItemComponent,
    val shortcut: SesameShortcut,
    val action: ShortcutAction
) : DataItem(
    scope,
    // Shortcuts without a package belong to Sesame itself.
    ActivityTarget(shortcut.packageName ?: "ninja.sesame.app.edge", Process.myUserHandle()),
    ItemKey(actionIds.incrementAndGet(), 3),
    shortcut.plainLabel,
    "#",
    category = SortCategory.DEFAULT
) {

    override fun isPersistable(): Boolean = false

    override fun isRemovable(): Boolean = false

    override fun bindView(scope: ActionScope, view: View?, item: HomeItem?, bundle: Bundle?) {
        // Sesame answers false when it could not run the action, e.g. when it went away.
        if (!SesameFrontend.runAction(context, action)) {
            Toast.makeText(context, context.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
        }
    }

    override fun createIcon(context: Context): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.ic_sesame_24dp)

    companion object {
        /** Action items get ids of their own, so two actions of one shortcut never compare equal. */
        private val actionIds = AtomicInteger()
    }
}
