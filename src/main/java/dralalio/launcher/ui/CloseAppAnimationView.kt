package dralalio.launcher.ui

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.os.RemoteException
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.launcher.EventHolder
import app.launcher.ViewCache
import dralalio.launcher.R

/**
 * Answers the system's close-app gesture for one app: it replies on the gesture's callback
 * message, then takes itself out of the home screen and back into the activity's view pool.
 */
class CloseAppAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var activity: HomeActivity? = null
    var event: EventHolder? = null

    /**
     * Replies to the gesture with no icon position, so the system plays its own close animation,
     * then recycles this view once it is laid out.
     */
    fun start() {
        val holder = event ?: return
        val callback = holder.message
        val reply = Message.obtain()
        reply.copyFrom(callback)
        reply.data = Bundle()
        try {
            callback.replyTo?.send(reply)
        } catch (e: RemoteException) {
            // The gesture's process is gone; there is nobody left to answer.
        }
        post { recycle() }
    }

    /** Leaves the parent and returns to the activity's pool, if the pool has room. */
    fun recycle() {
        (parent as? ViewGroup)?.removeView(this)
        val host = activity
        activity = null
        event = null
        if (host != null) {
            val cache = host.gestureCache
            var pool = cache.pools.get(R.layout.close_app_animation_view)
            if (pool == null) {
                pool = ViewCache.Pool(1)
                cache.pools.put(R.layout.close_app_animation_view, pool)
            }
            if (pool.size < pool.views.size) {
                pool.views[pool.size] = this
                pool.size++
            }
        }
    }
}
