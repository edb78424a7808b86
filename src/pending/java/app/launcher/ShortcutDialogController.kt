/*
 * Builds the shortcut dialogs and runs the shortcut work they lead to. One dialog is a function
 * object, and the others are extension functions that set a title, message, buttons and, for the
 * two removal dialogs, a primary callback job holding the item. The small job classes keep the
 * item and this controller and forward to its store, dispatcher or shortcut methods.
 * DialogCoroutine picks the path: an item whose getDisabled() is 0 is updated on Dispatchers.IO
 * when ApiLevels.isAtLeastApi25 holds, and any other item is deleted through a dispatcher batch.
 */
package app.launcher

import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShortcutDialogController : KoinComponent {
    private val shortcutStore: ShortcutStore = kInject()
    private val dispatcher: ShortcutDispatcher = kInject()
    /**
     * by inject() defers the Koin lookup until first access, while the two fields above are
     * assigned when the controller is built.
     */
    private val pageState: PageState by inject()
    private val actionScope: ActionScope by inject()

    /**
     * The object is itself a (DialogBuilder.Builder) -> Unit, so it can be passed wherever that
     * function type is expected, and having no state, one instance serves every call.
     */
    object ShortcutErrorDialog : (DialogBuilder.Builder) -> Unit {
        override fun invoke(dialog: DialogBuilder.Builder) {
            with(dialog) {
                setTitle(R.string.error_unknown)
                setMessageChecked(R.string.error_shortcut_not_default)
                setMessageAndButtons(R.string.button_okay, listener = OkListener.instance)
                setSecondaryButton(R.string.button_cancel, null)
            }
        }
    }

    fun DialogBuilder.Builder.ShortcutPreviewDialog(
        item: AppEntry2
    ) {
        val binder = ItemBinder(item)
        setTitle(R.string.pop_up_folder_created)
        title = R.layout.dialog_content_shortcut_preview
        message = binder
        setMessageAndButtons(R.string.button_great)
    }

    fun DialogBuilder.Builder.RemoveFromFavoritesDialog(item: AppEntry2) {
        setTitle(R.string.app_options_shortcut_add)
        // The confirm job is built with the item up front, so it is bound to this entry before the
        // dialog is shown.
        primaryCallback = ContextJob(item, null)
        cancelable = false
        // The item's label fills the format argument of the string resource.
        messageText = context.getString(R.string.app_options_also_remove_from_favorites, item.label)
        isChecked = false
        setMessageAndButtons(R.string.button_sure)
        setSecondaryButton(R.string.button_cancel, null)
    }

    fun DialogBuilder.Builder.RemoveFromAppListDialog(item: AppEntry2) {
        setTitle(R.string.app_options_app_list_blacklist_add_shortcut)
        // This follows the favorites dialog, but the confirm job is AppListRemovalJob and the
        // confirm button reuses the title string.
        primaryCallback = AppListRemovalJob(item, null)
        cancelable = false
        messageText = context.getString(R.string.app_options_remove_from_app_list_summary, item.label)
        isChecked = false
        setMessageAndButtons(R.string.app_options_app_list_blacklist_add_shortcut)
        setSecondaryButton(R.string.button_cancel, null)
    }

    class ShortcutDialogCoroutine(private val manager: ShortcutDialogController, private val item: AppEntry2) {
        /**
         * The item is cast to DataItem, which throws ClassCastException if the given
         * AppEntry2 is not one; the scope parameter goes unused.
         */
        suspend fun run(scope: CoroutineScope) = manager.loadShortcuts(item as DataItem, false)
    }

    private class PinShortcutsUpdate(
        private val item: AppEntry2,
        private val manager: ShortcutDialogController,
        private val force: Boolean,
    ) {
        /**
         * This keeps the caller's context, and DialogCoroutine calls it inside Dispatchers.IO.
         */
        suspend fun updateShortcuts() {
            manager.resolveShortcut(item, force)
        }

    }

    class DeleteShortcut(
        private val item: AppEntry2,
        private val manager: ShortcutDialogController,
    ) {
        /**
         * This takes no arguments, so it can be handed to runBatch as a bound method reference.
         */
        fun deleteShortcut() {
            manager.shortcutStore.resolveItem(item, false)
        }
    }

    private class DialogCoroutine(private val item: AppEntry2, private val manager: ShortcutDialogController, private val force: Boolean) {
        suspend fun run(scope: CoroutineScope) {
            // A getDisabled() of 0 selects the update path, and any other value, such as 1, goes
            // to deletion.
            if (item.getDisabled() == 0) {
                // When this is false, the update is skipped and run returns without doing
                // anything.
                if (ApiLevels.isAtLeastApi25) {
                    withContext(Dispatchers.IO) {
                        PinShortcutsUpdate(item, manager, force).updateShortcuts()
                    }
                }
            } else {
                // Deletion cannot be forced: force = true with a nonzero getDisabled() throws
                // IllegalArgumentException here, before anything is queued.
                require(!force)
                val deletion = DeleteShortcut(item, manager)
                // The bound reference carries this item and controller and is handed to the
                // dispatcher rather than called here.
                manager.dispatcher.runBatch(deletion::deleteShortcut)
            }
        }
    }
}
