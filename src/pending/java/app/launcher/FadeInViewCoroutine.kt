package app.launcher

import android.view.View

internal suspend fun FadeInViewCoroutine(holder: FadeInHolder) {
    // Suspends until the 250 ms fade finishes, so the target is shown only afterwards.
    AnimatorAwaiter.await(ActivityOptionsHelper.fadeIn(holder.animatedView, 250L))
    holder.target.visibility = View.VISIBLE
    ActivityOptionsHelper.onShown(holder.target)
}
