package app.launcher

/** Told when what a source shows has changed, so it is read again. */
fun interface ChangeCallback {
    fun onChanged()
}
