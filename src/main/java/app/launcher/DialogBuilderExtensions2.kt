package app.launcher

import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

/** The dialog's content layout. */
var DialogBuilder.Builder.layout: Int
    get() = layoutRes
    set(@LayoutRes value) {
        layoutRes = value
    }

/** Fills the content layout once it is inflated. */
var DialogBuilder.Builder.settings: ((DialogScope, View) -> Unit)?
    get() = contentCallback
    set(value) {
        contentCallback = value
    }

/** The primary button: its label and what a click on it does. */
fun DialogBuilder.Builder.setPositiveButton(@StringRes resId: Int, onClick: ((DialogScope, View) -> Unit)?) {
    primaryButtonText = context.getText(resId)
    primaryAction = onClick
}

/** The secondary button follows the setting's state: disable while it is on, keep disabled while off. */
fun DialogBuilder.Builder.setSettingState(enabled: Boolean, onClick: ((DialogScope, View) -> Unit)?) {
    setPrimaryButton(enabled, onClick)
}
