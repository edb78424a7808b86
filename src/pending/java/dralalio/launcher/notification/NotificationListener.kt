package dralalio.launcher.notification

import java.time.ZonedDateTime
import java.time.ZoneId
import java.time.Instant
import android.view.textclassifier.TextLinks
import android.view.textclassifier.TextClassification
import android.app.PendingIntent
import android.content.ComponentCallbacks
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import app.launcher.ActionResolver
import app.launcher.AnalyticsManager
import app.launcher.ClockPresenter
import app.launcher.NotificationAction
import app.launcher.NotificationItem
import app.launcher.ValueComparator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Runs on the given notifications and returns new items carrying up to two smart actions each, for
 * those not yet handled.
 */
class ActionBuilderBlock(private val notifications: ArrayList<NotificationItem>): suspend (CoroutineScope) -> Collection<NotificationItem> {

    // Lowercases the URI scheme in the first `length` characters, keeping the spans of the text.
    private fun rewriteScheme(text: CharSequence, length: Int): CharSequence {
        return try {
            val original = text.subSequence(0, length)
            val uri = Uri.parse(original.toString())

            val lowerScheme = uri.scheme?.lowercase()
            if (lowerScheme == null || uri.scheme == lowerScheme) {
                text
            } else {
                val newUri = uri.buildUpon().scheme(lowerScheme).build()
                val newUrl = newUri.toString()

                // The rewritten URL replaces the original text only when its length is unchanged,
                // so spans after the prefix keep their offsets; otherwise the text is left as it
                // was.
                if (newUrl.length == length) {
                    val result = SpannableStringBuilder(text)
                    result.replace(0, length, newUrl)
                    SpannableString(result)
                } else {
                    text
                }
            }
        } catch (err: Exception) {
            // Text that fails to parse as a URI is passed on unchanged.
            text
        }
    }

    override suspend operator fun invoke(coroutineScope: CoroutineScope): Collection<NotificationItem> {
        val result: ArrayList<NotificationItem> = arrayListOf()
        for (item in notifications) {
            val viewState = item.viewState;
            // getAndSet marks the item's view state as handled; only the first pass over a given
            // state runs classification, later passes yield nothing for it.
            val shouldProcess = !viewState.flags.value.getAndSet(true);


            val notification = if (!shouldProcess) {
                null
            } else {
                var text = viewState.text
                val time = item.notification.`when`

                val classified = run {
                    if (text.isEmpty()) {
                        return@run emptyList<NotificationAction>()
                    }

                    // One resolver per context, cached through weak references.
                    val resolver = synchronized(ActionResolver.instancesLock) {
                        val instances = ActionResolver.instances
                        var cached = instances[item.context]?.get()
                        if (cached == null) {
                            cached = ActionResolver(item.context)
                            instances[item.context] = WeakReference(cached)
                        }
                        cached
                    }
                    // Entering and leaving the resolver's lock waits until any thread holding it
                    // is done before the engine is read.
                    synchronized(resolver.lock) {}
                    val engine = resolver.engine

                    // Classification input is capped at 100000 characters; longer text is cut to
                    // that prefix.
                    if (text.length > 100000) {
                        text = text.subSequence(0, 100000)
                    }
                    // A failing classifier counts as no matches, so the notification simply gets
                    // no actions.
                    val results = try {
                        engine.generateLinks(TextLinks.Request.Builder(text).setExtras(Bundle.EMPTY).build())
                    } catch (err: Exception) {
                        null
                    }
                    if (results == null || results.links.isEmpty()) {
                        return@run emptyList<NotificationAction>()
                    }

                    val groupedResults: ArrayList<NotificationAction> = arrayListOf()
                    val level: ArrayList<String> = arrayListOf()

                    // Matches are visited in ValueComparator order, so that order decides which
                    // actions win the two slots.
                    val sorted = results.links.sortedWith(ValueComparator())
                    for (span in sorted) {
                        val label = (if (span.entityCount > 0) span.getEntity(0) else null) ?: ""
                        if (label == "") {
                            continue
                        }

                        val score =
                            span.getConfidenceScore(label)
                        // Only matches scoring above 0.9 are used, and each label at most once; a
                        // score of exactly 0.9 is skipped.
                        if (score <= 0.9 || level.contains(label)) {
                            continue
                        }

                        val result = text.subSequence(span.start, span.end)

                        val size = span.end - span.start
                        // The span must be non-empty and fit inside the cut text; a span past the
                        // 100000 cut fails subSequence or these checks and aborts the whole call.
                        require(size <= result.length)
                        require(size > 0)

                        val rewritten = rewriteScheme(result, size)
                        val response = engine.classifyText(TextClassification.Request.Builder(rewritten, 0, size).setReferenceTime(ZonedDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneId.systemDefault())).setExtras(Bundle.EMPTY).build())
                        val action = response.actions.firstOrNull()
                        if (action == null) {
                            continue
                        }

                        var getDrawable: Drawable? = null
                        try {
                            getDrawable = action.icon.loadDrawable(item.context)
                        } catch (err: NullPointerException) {
                            // the action is shown without an icon
                        }

                        // A BitmapDrawable without a bitmap is treated as no icon.
                        val shouldIgnore = getDrawable == null || (getDrawable is BitmapDrawable && getDrawable.bitmap == null)
                        val icon: Drawable? = if (shouldIgnore) null else getDrawable

                        val getTitle: CharSequence? = action.title
                        val getActionIntent: PendingIntent? = action.actionIntent
                        val p = NotificationAction(
                            null,
                            getTitle,
                            icon,
                            getActionIntent,
                            null
                        )

                        groupedResults.add(p)
                        level.add(label)
                        // At most two actions are attached to one notification.
                        if (groupedResults.size >= 2) {
                            break
                        }
                    }

                    groupedResults
                }
                // Notifications with no usable action are dropped from the returned collection.
                if (classified.isEmpty()) {
                    null
                } else {
                    val result = NotificationItem(
                        item,
                        messages = classified
                    )

                    (result.viewState.flags.value).getAndSet(true);
                    result
                }
            };

            if (notification != null) {
                result.add(notification);
            }
        }

        return result
    }
}

/**
 * Runs SaveNotificationCoroutine on the IO dispatcher and suspends until it finishes.
 */
class WithContextBlock(private val notification: NotificationItem, private val listener: NotificationListener): suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        withContext(Dispatchers.IO, SaveNotificationCoroutine(notification, listener))
    }
}

/**
 * The qualifier and parameters are accepted but not passed on; lookup is by type only.
 */
class ServiceLookupFirst(private val callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: ParametersDefinition?): () -> CoroutineScope {
   override fun invoke(): CoroutineScope {
      return callbacks.getKoin().get(CoroutineScope::class, null, null);
   }
}

class ServiceLookupSecond(private val callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: ParametersDefinition?): () -> ClockPresenter {
   override fun invoke(): ClockPresenter {
      return callbacks.getKoin().get(ClockPresenter::class, null, null);
   }
}

class ServiceLookupThird(private val callbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: ParametersDefinition?): () -> AnalyticsManager? {
   override fun invoke(): AnalyticsManager? {
      return callbacks.getKoin().get(AnalyticsManager::class, null, null);
   }
}
