/*
 * Resolves a Preferences2 instance from the Koin container reached through the held
 * ComponentCallbacks, and does a new lookup each time invoke runs.
 */
package dralalio.launcher.notification

import kotlin.jvm.internal.Reflection
import android.content.ComponentCallbacks
import app.launcher.FunctionBase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import app.launcher.Preferences2
import app.launcher.ValueProvider3

// ------ Context-dependent value providers for ComponentCallbacks ------

class Preferences2Provider(
    val callbacks: ComponentCallbacks,
    parameters: ParametersHolder,
    provider: ValueProvider3<*>,
) : FunctionBase(0), ValueProvider3<Any?> {
    /**
     * The lookup uses no qualifier and no parameters, so the unnamed Preferences2 definition is
     * the one resolved.
     */
    override fun invoke(): Preferences2 {
        return callbacks.getKoin().get(Reflection.getOrCreateKotlinClass(Preferences2::class.java), null, null)
    }
}
