package app.launcher

/**
 * The details sheet of one entry as the dialog manager queues it: the entry and the kind of
 * screen it was opened from. Shown by [LauncherContext].
 */
class SortTarget(val target: Sortable, val type: ItemType) : BaseDialog() {

    override fun createScreen(context: ScreenHostContext): BaseScreen<*> = LauncherContext(context, this)
}
