package app.launcher

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Collects the onboarding prompts and tips the app asks to show. Each provider dispatches a type
 * together with itself, the [AppItemSource] that builds the card for it; a type is kept once, and
 * only when its provider accepts it. The home feed shows the [prompts] in the order they
 * came.
 */
class ActionDispatcher {
    private val pending = MutableStateFlow<List<Pair<OnboardingType, AppItemSource>>>(emptyList())

    /** The prompts waiting to be shown, each type with the provider that builds its card. */
    val prompts: StateFlow<List<Pair<OnboardingType, AppItemSource>>> = pending

    fun dispatch(type: OnboardingType, source: AppItemSource) {
        // A type dispatched again is checked again: one its provider no longer accepts leaves.
        if (!source.accepts(type)) {
            pending.update { list -> list.filterNot { it.first == type && it.second == source } }
            return
        }
        pending.update { list ->
            if (list.any { it.first == type }) list else list + (type to source)
        }
    }

    // Appended (HeadsetMediaCard): the dispatch of a prompt under the name the sections use.
    /** Queues the prompt of [type] that [source] builds, when [source] accepts it. */
    fun showOnboarding(type: OnboardingType, source: AppItemSource) {
        dispatch(type, source)
    }

    // Appended (AppOptionsSheet): the floating button's stored actions run through here.
    /** Runs [task], a stored action the options sheet asks for, at once. */
    fun dispatch(task: Runnable) {
        task.run()
    }
}
