/*
 * Places the cover just below the view's bottom edge and shows the scroller, then waits for it to
 * finish showing plus 400 ms before handing over the title.
 */
package app.launcher

import android.view.View
import kotlinx.coroutines.delay

suspend fun toolbarShowAnimation(holder: PurchaseView) {
  val title = holder.titleView()
  title?.elevation = 0f

  // Set cover start pos.
  holder.cover.y = holder.root.height.toFloat()
  holder.cover.visibility = View.VISIBLE

  // Show Scroller.
  holder.scroll.show(holder.root.height - holder.cover.height)
  AnimatorAwaiter.awaitShow(holder.scroll)

  delay(400)
  if (title != null) {
    holder.title = title
    holder.onTitleShown(title)
  }
}
