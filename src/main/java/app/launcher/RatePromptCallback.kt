package app.launcher

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import java.lang.ref.WeakReference

/**
 * Receives the review flow the rate prompt asked for. Once it is ready, the time of the prompt is
 * stored and the review flow is started on the home activity, if there is one; a failed request
 * shows nothing and stores nothing, so the prompt may come again.
 */
class RatePromptCallback(
    private val manager: RatePromptManager,
    private val completion: Any?,
    private val timestamp: Long,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (!task.isSuccessful) {
            return
        }
        val reviewInfo = task.result
        manager.prefs.edit().putLong("dralalio.launcher.key.LAST_RATE_PROMPT_SHOWN_DATE", timestamp).apply()
        val launch: (WeakReference<HostActivity?>) -> Unit = { ref ->
            val activity = ref.get()
            if (activity != null) {
                (manager.reviewManager.value as ReviewManager).launchReviewFlow(activity, reviewInfo)
            }
        }
        manager.owner.postWithReference(launch)
    }
}
