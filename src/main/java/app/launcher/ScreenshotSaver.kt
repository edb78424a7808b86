/*
 * Saves a capture of the activity's root view as a PNG while a floating view animates out of the
 * way and then back. save runs in a fixed order: reset and animate the view, hide it, draw the
 * root view into a bitmap, write the file on the IO dispatcher through BitmapSaver, report the
 * result in a toast, then show the view and animate it back. The class is itself a suspend
 * function of a CoroutineScope, so it can be launched directly as a coroutine body, and invoke
 * only delegates to save.
 */
package app.launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.withContext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.format.DateFormat
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.Toast
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import java.util.Calendar

class ScreenshotSaver(
    private val viewRef: ViewRef<View>,
    private val fileStore: FileStore,
    private val activity: HomeActivity
) : suspend (CoroutineScope) -> Unit {

    /** As started from Java with BuildersKt.launch; the completion argument is not used. */
    constructor(viewRef: ViewRef<View>, fileStore: FileStore, activity: HomeActivity, completion: kotlin.coroutines.Continuation<*>?) :
        this(viewRef, fileStore, activity)

    /** Run as a coroutine body: saves the screenshot. */
    override suspend fun invoke(scope: CoroutineScope) {
        save()
    }
    suspend fun save() {
        // Resetting alpha and rotation first makes the 180-degree turn below always start from an
        // upright, opaque view.
        viewRef.value.alpha = 1.0f
        viewRef.value.rotation = 0.0f
        
        val animator = ActivityOptionsHelper.animate(viewRef.value, 1000L)
        val rotated = animator.rotation(180.0f).scaleX(0.8f).scaleY(0.8f)
        AnimatorAwaiter.await(rotated)
        
        // The view is hidden only after the shrink-and-turn await returns, and GONE keeps it out
        // of the bitmap that the root view draws.
        viewRef.value.visibility = View.GONE
        
        val rootView = activity.rootView
        val width = rootView.width
        val height = rootView.height
        
        // The bitmap takes the root view's current size, so the root view must already be laid
        // out; a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        
        val calendar = Calendar.getInstance()
        // The pattern gives a two-digit year, then month, day, 24-hour hour, minute and second, so
        // two saves within the same second produce the same file name.
        val dateFormat = DateFormat.format("yyMMdd-HHmmss", calendar)
        val filename = StringBuilder("Screenshot_")
            .append(dateFormat)
            .append(".png")
            .toString()
        
        val canvas = Canvas(bitmap)
        // Drawing happens on the calling thread before the dispatcher switch, so only writing the
        // bitmap runs on IO.
        rootView.draw(canvas)
        
        val success = withContext(Dispatchers.IO) {
            val saver = BitmapSaver(fileStore, filename, bitmap, null)
            saver.invokeSuspend(Unit) as Boolean
        }
        
        if (success) {
            // From API 29 on, the toast shows a fixed label instead of a path. Below that, it
            // shows the store's directory as an absolute path.
            val location = if (ApiLevels.isAtLeastApi29) {
                "Pictures folder"
            } else {
                fileStore.storageDir().absolutePath
            }
            val message = "\ud83d\udcbe to " + location
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        } else {
            val errorMsg = activity.getString(R.string.error_unknown)
            Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show()
        }
        
        // The view is shown again on both the success and the failure branch.
        viewRef.value.visibility = View.VISIBLE
        
        // Reverses the earlier 0.8 scale and 180-degree rotation in 250 ms, and the overshoot
        // briefly passes the final values.
        val finalAnimator = viewRef.value.animate()
            .alpha(1.0f)
            .setInterpolator(OvershootInterpolator())
            .setDuration(250L)
            .scaleX(1.0f)
            .scaleY(1.0f)
            .rotation(0.0f)
        
        AnimatorAwaiter.await(finalAnimator)
    }
}
