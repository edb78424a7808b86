package app.launcher

/**
 * Ids of the home items built for widget rows.
 */
object ItemTypes {
    /**
     * One stable id per widget provider and user: the provider's kind in the upper half and the
     * hash of its provider and user below, so a reloaded row keeps its id.
     */
    @JvmStatic
    fun viewTypeOf(item: WidgetPinData): Long =
        (WidgetPinData.KIND.toLong() shl 32) or (item.dragHelper.hashCode().toLong() and 0xFFFFFFFFL)
}
