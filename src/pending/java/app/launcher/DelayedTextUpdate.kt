/*
 * After 800 ms, ActivityOptionsHelper updates the given text view.
 */
package app.launcher

import kotlinx.coroutines.delay

import android.widget.TextView

// Delayed text update
suspend fun delayedTextUpdate(textView: TextView) {
    delay(800)
    ActivityOptionsHelper.updateText(textView)
}
