package app.launcher

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The watch of [WatchHomeLauncherCoroutine] as a coroutine body that Java code can launch: the
 * prompt's scope is the launcher component the watch registers its request with. [completion] is
 * unused.
 */
class WatchHomeLauncherCoroutine(
    private val controller: HomePromptController,
    private val scope: CoroutineScope,
    private val prompt: Prompt,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        WatchHomeLauncherCoroutine(controller, scope as ActionScope, prompt)
    }
}
