package app.launcher

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * The prompt card an [AppItemSource] builds for one onboarding type: its message (a string
 * resource, or ready text), the label of its button (likewise), its icon and the action the button
 * runs, which gets the prompt and the tapped view.
 */
class Prompt(
    val builder: Builder,
    val text: Int = 0,
    val textString: CharSequence? = null,
    val buttonLabel: Int = 0,
    val buttonString: CharSequence? = null,
    val icon: Int = 0,
    val buttonAction: (Prompt, View) -> Unit,
) {
    /** Handed to every [AppItemSource] that builds a prompt: the scope the prompt's actions run in. */
    class Builder(@JvmField val scope: CoroutineScope)

    /** The pro promotion card: [item] holds the analytics its tap logs to and the onboarding flags it sets. */
    class Promo(@JvmField val item: Item) {
        class Item(@JvmField val analytics: AnalyticsManager, @JvmField val shortcutId: OnboardingManager)
    }

    // Appended for WatchHomeLauncherCoroutine: the key a prompt is registered under (its message) and itself as the value.
    /** The prompt's message: its ready text when it has one, else its string resource id. */
    val key: Any get() = textString ?: text

    /** The prompt itself, registered under [key]. */
    val value: Prompt get() = this
}
