/*
 * Resolves the Database from the Koin container reached through the held ComponentCallbacks; every
 * invoke call goes back to Koin rather than keeping a result.
 */
package dralalio.launcher.notification

import kotlin.jvm.internal.Reflection
import android.content.ComponentCallbacks
import app.launcher.FunctionBase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import app.launcher.ValueProvider3
import dralalio.launcher.savesystem.Database

class DatabaseProvider(
    val callbacks: ComponentCallbacks,
    parameters: ParametersHolder,
    provider: ValueProvider3<*>,
) : FunctionBase(0), ValueProvider3<Any?> {
    /**
     * Koin is asked for the unqualified Database type with no parameters.
     */
    override fun invoke(): Database {
        return callbacks.getKoin().get(Reflection.getOrCreateKotlinClass(Database::class.java), null, null)
    }
}
