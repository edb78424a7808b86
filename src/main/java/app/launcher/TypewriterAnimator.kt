/*
 * Shows a set of phrases in a TextView with an endless typing effect. animate first builds the
 * phrase list from the app name and every item title, which it loads on the Default dispatcher. It
 * then loops: fade, type the phrase one character at a time with delays shaped by the
 * interpolator, hold, animate, clear. The fields hold the typing position shared by the loop's
 * steps. animate never returns normally, so it runs until its coroutine is cancelled.
 */
package app.launcher

import kotlinx.coroutines.delay

import kotlinx.coroutines.withContext

import android.widget.TextView
import dralalio.launcher.R

class TypewriterAnimator(
    private val resources: ItemComponent,
    private val textView: TextView,
    private val interpolator: android.animation.TimeInterpolator,
    private val dataSource: FontManager
) {
    
    /**
     * Rebuilt on each animate call with the app name first, so the list is never empty when the
     * loop takes the index modulo its size.
     */
    private var phrases = ArrayList<String>()
    private var phraseIndex = 0
    private var currentPhrase: String? = null
    private var visibleChars = 0
    private var totalChars = 0
    private var nextVisibleChars = 0
    
    suspend fun animate() {
        phrases = ArrayList()
        phrases.add(resources.context.getString(R.string.app_name_untranslated))
        
        val items = withContext(kotlinx.coroutines.Dispatchers.Default) {
            val loader = LabelLoader(dataSource)
            loader.load()
        }
        items.forEach { item ->
            phrases.add(item.title)
        }
        
        phraseIndex = 0
        
        while (true) {
            delay(600L)
            ActivityOptionsHelper.fadeOut(textView, 300L)
            
            // The modulo wraps the index. For example, with 3 phrases, index 4 shows phrases[1].
            val phrase = phrases[phraseIndex % phrases.size]
            currentPhrase = phrase
            totalChars = phrase.length
            nextVisibleChars = 0
            visibleChars = 0
            
            while (true) {
                nextVisibleChars = visibleChars + 1
                // Example: a 4-character phrase with a linear interpolator gives ratios 0, 0.25,
                // 0.5, 0.75 and 1, so the delays are 0, 15, 30, 45 and 60 ms.
                val ratio = visibleChars.toFloat() / totalChars.toFloat()
                val progress = interpolator.getInterpolation(ratio)
                val delayMs = (progress * 60.0f).toLong()
                
                delay(delayMs)
                
                val text = phrase.substring(0, visibleChars)
                
                if (visibleChars != totalChars) {
                    // Still typing - append "l" after the visible part
                    val update = text + "l"
                    textView.text = update
                } else {
                    // Done - just set the text
                    textView.text = text
                    // The inner loop runs once for each count from 0 up to the phrase length and
                    // exits only when the whole phrase is visible.
                    break
                }
                
                visibleChars = nextVisibleChars
            }
            
            phraseIndex++
            delay(1200L)
            
            val animator = ActivityOptionsHelper.animate(textView, 250L)
            AnimatorAwaiter.await(animator)
            // Cleared only after the animator completes, so the next phrase is typed into an empty
            // view.
            textView.text = ""
        }
    }
    
    private class LabelLoader(
        private val dataSource: FontManager
    ) {
        suspend fun load(): List<DataItem> {
            // restartLazy.value must hold a NodeTree, or the cast throws; toList turns the first
            // node's snapshot into the list of items.
            val state = dataSource.restartLazy.value as NodeTree
            return state.firstNode.getSnapshot().toList()
        }
    }
}
