/*
 * A suspending function object over a CoroutineScope, so it can be passed wherever a coroutine
 * block is expected; running it hands the stored image view, item component and shortcut to
 * loadShortcutIcon.
 */
package dralalio.launcher.shortcut

import androidx.appcompat.widget.AppCompatImageView
import app.launcher.ItemComponent
import app.launcher.ShortcutWrapper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads the pending shortcut's icon into the preview's image view. */
class LoadShortcutCoroutine(
    private val imageView: AppCompatImageView,
    private val scope: ItemComponent,
    private val shortcut: ShortcutWrapper,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        imageView.loadShortcutIcon(scope, shortcut)
    }
}
