package app.launcher

/**
 * Where a dialog hands back its result: the result code it waits for, and the value the dialog
 * gives once that code is accepted.
 */
interface DialogResult {
    fun getResultCode(): Int

    fun setResult(result: Any?)
}
