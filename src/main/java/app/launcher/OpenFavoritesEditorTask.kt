package app.launcher

import kotlinx.coroutines.CoroutineScope

/**
 * The options sheet's "edit favourites": opens the favourites editor, the favourites page with no
 * first-run holder, over the page the sheet's home screen shows.
 */
class OpenFavoritesEditorTask(
    private val sheet: AppOptionsSheet,
) : suspend (CoroutineScope) -> Unit {

    /** As started from Java with BuildersKt.launch; the completion argument is not used. */
    constructor(sheet: AppOptionsSheet, completion: kotlin.coroutines.Continuation<*>?) : this(sheet)

    /** Run as a coroutine body: opens the editor. */
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val host = sheet.host
        host.homeViewModel.open(FavoritesStep(host, null))
    }
}
