/*
 * Waits a fixed delay, then applies the chosen option to the host: a font type stores the mode and
 * restarts the app, and a custom font is selected if the loaded font set is enabled, otherwise a
 * font dialog is queued.
 */
package app.launcher

import kotlinx.coroutines.delay

class TintDialogTask(private val source: AbstractBase, private val host: FontManager) {

    suspend operator fun invoke() {
        delay(DELAY_MS)

        when (source) {
            is FontTypeOption -> {
                // Throws if the mode is already current, so the app never restarts for an
                // unchanged choice.
                require(host.fontType != source.mode)
                host.fontType = source.mode

                host.restartApp()
            }
            is CustomFontOption -> {
                val settings = host.settings.loadFontSet()

                if (settings.enabled) {
                    host.selectCustomFont(source.mode)
                } else {
                    with(host) {
                        dialogManager.enqueueNewDialog(
                            visible = true,
                            action = FontDialogAction(this)
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val DELAY_MS = 300L
    }
}
