package app.launcher

import android.content.Context

/** What shows a special offer: its context gives the offer texts. */
interface OfferHost {
    val context: Context
}
