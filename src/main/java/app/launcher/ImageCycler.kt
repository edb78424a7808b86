package app.launcher

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.transition.Fade
import kotlinx.coroutines.delay

/**
 * Cycles through a list of images and labels, showing one at a time.
 *
 * @param context The context used to load drawables.
 * @param container The view that is being animated.
 * @param imageView The image view used to display the image.
 * @param textView The text view used to display the label.
 * @param images The list of images and labels that will be cycled through.
 */
class ImageCycler(
    private val context: Context,
    private val container: ViewGroup,
    private val imageView: ImageView,
    private val textView: TextView,
    private val images: List<PrecipitationSummary>
) {

    /**
     * Shows the images one after another without end: after a pause of 800 ms the next image
     * and label are shown for 1600 ms, then hidden again.
     */
    suspend fun run() {
        var index = 0
        while (true) {
            // This pause is the hidden gap before each image, so a full cycle per image takes 2400
            // ms plus load time.
            delay(800L)

            // The modulo wraps the index so the list repeats; an empty list makes this divide by
            // zero and throw.
            val image = images[index % images.size]
            // The transition is started before the visibility change so the fade-in animates
            // instead of popping.
            ImageViewUtil.transition(container, Fade(Fade.IN))
            imageView.visibility = View.VISIBLE
            textView.visibility = View.VISIBLE
            imageView.setImageDrawable(image.loadDrawable(context))
            textView.text = image.title

            delay(1_600L)

            // A different transition id is used for hiding, so the images fade out before the
            // index moves on.
            ImageViewUtil.transition(container, Fade(Fade.OUT))
            imageView.visibility = View.INVISIBLE
            textView.visibility = View.INVISIBLE
            index++
        }
    }
}
