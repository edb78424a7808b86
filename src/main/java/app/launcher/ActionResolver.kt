package app.launcher

import android.content.Context
import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextClassifier
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Holds the system text classifier that finds links in notification text and the actions that
 * open them. Callers keep one resolver per context in [instances], guarded by [instancesLock].
 */
class ActionResolver(context: Context) {

    /** Held while the classifier is looked up, so a reader that enters it sees [engine] set. */
    @JvmField
    val lock = Any()

    @JvmField
    val engine: TextClassifier

    init {
        synchronized(lock) {
            val manager = context.getSystemService(TextClassificationManager::class.java)
            engine = manager?.textClassifier ?: TextClassifier.NO_OP
        }
    }

    companion object {
        @JvmField
        val instancesLock = Any()

        /** Weakly keyed by context, so a resolver goes away with the context it was made for. */
        @JvmField
        val instances = WeakHashMap<Context, WeakReference<ActionResolver>>()
    }
}
