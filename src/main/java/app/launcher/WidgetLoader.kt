/*
 * Parses the package's drawable XML resource and streams its icons to a flow collector. Each
 * category tag opens a new group with a resolved title. Each item tag with a resolvable drawable
 * becomes a FeedItemModel, added to the current group and to a flat batch. Batches are emitted as
 * DrawableList during parsing, then one final batch is sent, followed by the group list as
 * StringList.
 */
package app.launcher

import app.launcher.ResourceResolver.ResolveResult.DrawableList
import app.launcher.ResourceResolver.ResolveResult.StringList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import org.xmlpull.v1.XmlPullParser

class WidgetLoader constructor(

        private val repository: ResourceResolver,

        private val scope: FlowCollector<ResourceResolver.ResolveResult>

) {

    suspend operator fun invoke() {
        try {

            val groups = ArrayList<IconGroup>()
            val sub = ArrayList<FeedItemModel>()
            var cat: IconGroup? = null
            val resources = repository.resources
            // If the XML resource is missing, nothing is emitted at all.
            val parser = IconPackDialogController.getXmlResource(repository.context, resources, repository.packageName, "drawable") ?: return
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                when (parser.name) {
                    "category" -> {
                        val stringValue = parser.getAttributeValue(null, "title")
                        val stringValue2 = ResourceResolver.resolveString(repository, resources, stringValue)
                        cat = IconGroup(stringValue2).also(groups::add)
                    }
                    "item" -> {
                        val drawableValue = parser.getAttributeValue(null, "drawable")
                        val resId = ResourceResolver.resolveDrawableId(repository, resources, drawableValue)
                        // Drawables that resolve to 0 are skipped.
                        if (resId != 0) {
                            val widget = FeedItemModel(repository, resId)
                            // Items that appear before any category tag stay only in the flat
                            // list.
                            cat?.items?.add(widget)
                            sub.add(widget)
                            // Emit in batches so large lists arrive progressively
                            if (sub.size > 1000) {
                                // A copy is emitted because sub is cleared and refilled; each full
                                // batch holds 1001 items.
                                scope.emit(DrawableList(ArrayList(sub)))
                                sub.clear()
                            }
                        }
                    }
                }
            }
            // This last batch is empty when the item count is a multiple of 1001.
            scope.emit(DrawableList(ArrayList(sub)))
            scope.emit(StringList(groups))
        } catch (e: Exception) {

            // Cancellation is rethrown, everything else is only logged
            if (e is CancellationException) throw e
            // Any other error ends parsing; batches already emitted stay, but the groups are never
            // sent.
            ErrorLogger.logException(e, null)

        }
    }
}
