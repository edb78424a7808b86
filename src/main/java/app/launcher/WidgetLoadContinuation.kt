/*
 * Creates the sheet target's widget, toasting any WidgetException.
 */
package app.launcher


suspend fun AppOptionsSheet.loadWidget() {
    try {
        host.widgetManager.createWidget((target as WidgetResizeItem).widgetType)
    } catch (e: WidgetException) {
        e.showErrorToast(context, "", 0)
    }
}
