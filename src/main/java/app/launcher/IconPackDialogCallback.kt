package app.launcher

/**
 * Called with the icon pack the user picked in the custom icon dialog; applies it to the item the
 * dialog was opened for.
 */
class IconPackDialogCallback(private val presenter: CustomIconPresenter) : (AppEntry) -> Unit {
    override fun invoke(entry: AppEntry) {
        CustomIconPresenter.onIconSelected(presenter, entry, presenter.iconTarget)
    }
}
