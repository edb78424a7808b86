package app.launcher

import dralalio.launcher.widget.WidgetManager

suspend fun AppOptionsSheet.loadWidget() {
    try {
        host.widgetManager.createWidget((target as WidgetResizeItem).widgetType)
    } catch (e: WidgetManager.WidgetCreationException) {
        Notifier.showErrorToast(e, context)
    }
}
