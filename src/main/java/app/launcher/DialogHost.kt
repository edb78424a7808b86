package app.launcher

import android.content.Context

/**
 * Where a dialog is shown from: the context it is built in and the launcher component that owns
 * the dialog manager and analytics.
 */
class DialogHost(val context: Context, val owner: ItemComponent)
