package app.launcher

import kotlinx.coroutines.CoroutineScope

/**
 * Run after the options sheet's item was added to the favourites: opens the favourites editor
 * (the favourites page without a first-run holder) on the sheet's home screen, so the new
 * favourite can be placed among the others.
 */
class EditFavoritesSuspend(
    private val sheet: AppOptionsSheet,
) : suspend (CoroutineScope) -> Unit {

    /** As started from Java with BuildersKt.launch; the completion argument is not used. */
    constructor(sheet: AppOptionsSheet, completion: kotlin.coroutines.Continuation<*>?) : this(sheet)

    /** Run as a coroutine body: opens the editor. */
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        OpenFavoritesEditorTask(sheet).invoke(coroutineScope)
    }
}
