package app.launcher

import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.view.View

/**
 * One widget provider as the widget pickers list it: its provider info, label and description,
 * grouped under the package and user that provide it. [index] is the row's place in the listing
 * and makes its key.
 */
class WidgetPinData(
    scope: ItemComponent,
    index: Int,
    val info: AppWidgetProviderInfo,
    val label: String = info.loadLabel(scope.context.packageManager) ?: info.provider.className,
) : DataItem(
    scope,
    ActivityTarget(info.provider.packageName, info.profile ?: Process.myUserHandle()),
    ItemKey(index, KIND),
    label,
    label,
    null,
    0,
    SortCategory.DEFAULT,
    0,
    0
) {

    /** The provider's own description of the widget; providers can give one from API 31 on. */
    val description: CharSequence? =
        if (ApiLevels.isAtLeastApi31) info.loadDescription(scope.context) else null

    /** Provider and user: what a placed widget is compared with to find its picker row. */
    val dragHelper = ComponentUserKey(info.provider, info.profile ?: Process.myUserHandle())

    override fun isWidget(): Boolean = true

    override fun isRemovable(): Boolean = false

    /** A provider row is chosen through its picker's result, it is never launched itself. */
    override fun bindView(scope: ActionScope, view: View?, item: HomeItem?, bundle: Bundle?) {
        throw UnsupportedOperationException()
    }

    override fun createIcon(context: Context): Drawable? =
        info.loadIcon(context, context.resources.displayMetrics.densityDpi)

    companion object {
        /** Key kind of picker rows of widget providers. */
        const val KIND = 7
    }

    // Appended for WidgetPreviewSize (Java, which cannot leave the label to its default).
    /** The row of [info], labelled with the provider's own label (or its class name when it gives none). */
    constructor(scope: ItemComponent, index: Int, info: AppWidgetProviderInfo) :
        this(scope, index, info, info.loadLabel(scope.context.packageManager) ?: info.provider.className)
}
