/*
 * Looks up a messaging app through the checker and, if one is found, fills a preview card. The
 * icon and title are set first, then the container fades in. A layout transition then adds a
 * relative timestamp to the title and reveals a sample sender and message line together with a
 * divider.
 */
package app.launcher

import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import dralalio.launcher.R
import kotlinx.coroutines.delay

suspend fun loadNotificationPreview(
    checker: NotificationAccessChecker,
    scope: ItemComponent,
    icon: ImageView,
    title: TextView,
    container: ViewGroup,
    subtitle: AppCompatTextView,
    divider: View,
) {
    // When no app is found the function returns here, so no view is changed.
    val item = NotificationAccessChecker.findMessagingApp(checker, scope) ?: return

    icon.setImageDrawable(item.loadIconAsync(icon.context))
    title.text = item.title

    delay(400)
    // The code waits for the 300 ms fade to finish, so the layout transition below does not
    // overlap it.
    AnimatorAwaiter.await(ActivityOptionsHelper.fadeIn(container, 300L))
    // The text and visibility changes that follow are animated within the container.
    TransitionManager.beginDelayedTransition(container)

    // The app title is joined with a relative time computed from the current moment.
    title.text = scope.context.getString(
        R.string.concatenation_dot,
        item.title,
        RelativeTimeFormatter(scope.context, System.currentTimeMillis()).format(),
    )
    subtitle.isVisible = true
    divider.isVisible = true

    subtitle.text = scope.context.getString(
        R.string.concatenation_dot,
        scope.context.getString(R.string.notification_onboarding_button_preview_sender),
        scope.context.getString(R.string.notification_onboarding_button_preview_message),
    )
}
