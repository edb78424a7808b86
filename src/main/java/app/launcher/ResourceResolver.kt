/*
 * Turns resource references written as "@<number>" or "@<type>/<name>" into drawable ids or
 * strings, looking names up in the resolver's packageName through the Resources passed in.
 * Drawable loading returns null instead of throwing. resolveResults wraps WidgetLoader's output in
 * a cold flow that runs again on each collection.
 */
package app.launcher

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable

open class ResourceResolver(
    val context: Context,
    val resources: Resources,
    val packageName: String
) {
    companion object {
        @JvmStatic
        fun resolveDrawableId(r: ResourceResolver, resources: Resources, s: String?): Int {
            // Null yields 0. For "@drawable/icon" the numeric parse fails, the split gives
            // ["drawable", "icon"], and the result is getIdentifier("icon", "drawable",
            // packageName).
            return if (s == null) 0 else {
                try {
                    check(s.startsWith("@"))
                    val s1 = s.substring(startIndex = 1)
                    try {
                        s1.toInt()
                    } catch (e: NumberFormatException) {
                        val ss = s1.splitAndTakeAll('/')
                        check(ss.size >= 2)
                        resources.getIdentifier(ss[1], ss[0], r.packageName)
                    }
                } catch (e: IllegalStateException) {
                    // Reached when the text lacks "@" or has no type/name pair; the whole original
                    // string, "@" included, is then looked up as a drawable name.
                    resources.getIdentifier(s, "drawable", r.packageName)
                }
            }
        }
        
        // Splits the string and drops trailing empty parts.
        private fun String.splitAndTakeAll(vararg chars: Char): List<String> {
            val list = split(*chars)
            // For "a/b//" the parts are ["a", "b", "", ""] and the last non-empty index is 1, so
            // ["a", "b"] is kept; all-empty input gives an empty list.
            val lastIndex = list.indexOfLast { it.isNotEmpty() }
            return if (lastIndex < 0) emptyList() else list.take(lastIndex + 1)
        }

        @JvmStatic
        fun resolveString(r: ResourceResolver, resources: Resources, s0: String): String {
            // Starting from the input means any failure below returns it unchanged.
            var t = s0

            try {
                if (s0.startsWith("@")) {
                    val s1 = s0.substring(startIndex = 1)
                    t = try {
                        resources.getString(s1.toInt())
                    } catch (e: NumberFormatException) {
                        val ss = s1.splitAndTakeAll('/')
                        check(ss.size >= 2)
                        resources.getString(resources.getIdentifier(ss[1], ss[0], r.packageName))
                    } catch (e: Resources.NotFoundException) {
                        val ss = s1.splitAndTakeAll('/')
                        check(ss.size >= 2)
                        resources.getString(resources.getIdentifier(ss[1], ss[0], r.packageName))
                    }
                }
            } catch (e: Exception) {
                // unresolvable references are returned unchanged
            }
            return t
        }
    }

    fun getDrawable(i: Int): Drawable? {
        // A missing resource gives null silently, while other failures are logged first.
        return try {
            resources.getDrawable(i, null)
        } catch (e: Resources.NotFoundException) {
            null
        } catch (e: Exception) {
            ErrorLogger.logException(e, null)
            null
        }
    }

    sealed class ResolveResult {
        class StringList(val items: List<IconGroup>) : ResolveResult()

        class DrawableList(val items: List<FeedItemModel>) : ResolveResult()
    }

    /** The pack's drawables in batches, then its categories, as [WidgetLoader] reads them. */
    fun resolveResults(): kotlinx.coroutines.flow.Flow<ResolveResult> =
        kotlinx.coroutines.flow.flow { WidgetLoader(this@ResourceResolver, this).invoke() }

    /** The pack this resolver reads, as the icon group cache keys it. */
    val user: String
        get() = packageName
}
