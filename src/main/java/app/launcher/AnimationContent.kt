package app.launcher

import android.view.View
import androidx.annotation.RawRes
import kotlinx.coroutines.launch

/**
 * Dialog content that plays a Lottie animation (a raw resource) in the content layout's
 * animation view. It starts once the content is inflated and runs in the dialog's scope, so it
 * stops when the dialog goes; [withDelay] holds it back until the dialog has appeared, [tinted]
 * colours it with the theme's primary colour.
 */
class AnimationContent(
    private val withDelay: Boolean,
    private val tinted: Boolean,
    @RawRes private val animationRes: Int
) : (DialogScope, View) -> Unit {
    override fun invoke(dialog: DialogScope, content: View) {
        dialog.scope.launch {
            AnimationLoader(withDelay, content, tinted, dialog.host, animationRes).load()
        }
    }
}
