package app.launcher

import android.widget.TextView

/** A view showing an offer's remaining time in its text view. */
interface CountdownView {
    val textView: TextView
}
