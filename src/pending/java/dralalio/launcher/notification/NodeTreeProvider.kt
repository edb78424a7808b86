package dralalio.launcher.notification

import android.content.ComponentCallbacks
import app.launcher.ClassKey
import app.launcher.FunctionBase
import app.launcher.KoinLocator
import app.launcher.NodeTree
import app.launcher.ParametersHolder
import app.launcher.ValueProvider3

class NodeTreeProvider(
    val callbacks: ComponentCallbacks,
    parameters: ParametersHolder,
    provider: ValueProvider3,
) : FunctionBase(0), ValueProvider3 {
    /**
     * Each call resolves NodeTree by class key from the Koin instance reached through callbacks,
     * with both optional arguments null.
     */
    override fun get2(): NodeTree {
        return KoinLocator.getKoin(callbacks).get(ClassKey.keyOf(NodeTree::class.java), null, null)
    }
}
