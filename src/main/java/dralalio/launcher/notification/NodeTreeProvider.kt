/*
 * Resolves a NodeTree from the Koin container reached through the held ComponentCallbacks, and
 * each invoke call does its own lookup.
 */
package dralalio.launcher.notification

import kotlin.jvm.internal.Reflection
import android.content.ComponentCallbacks
import app.launcher.FunctionBase
import org.koin.android.ext.android.getKoin
import app.launcher.NodeTree
import org.koin.core.parameter.ParametersHolder
import app.launcher.ValueProvider3

class NodeTreeProvider(
    val callbacks: ComponentCallbacks,
    parameters: ParametersHolder,
    provider: ValueProvider3<*>,
) : FunctionBase(0), ValueProvider3<Any?> {
    /**
     * Passing null for qualifier and parameters picks the unnamed NodeTree definition.
     */
    override fun invoke(): NodeTree {
        return callbacks.getKoin().get(Reflection.getOrCreateKotlinClass(NodeTree::class.java), null, null)
    }
}
