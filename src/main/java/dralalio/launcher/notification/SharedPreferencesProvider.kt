/*
 * Resolves the SharedPreferences instance registered in the Koin container reached through the
 * held ComponentCallbacks; each invoke call repeats the lookup.
 */
package dralalio.launcher.notification

import kotlin.jvm.internal.Reflection
import android.content.ComponentCallbacks
import android.content.SharedPreferences
import app.launcher.FunctionBase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import app.launcher.ValueProvider3

class SharedPreferencesProvider(
    val callbacks: ComponentCallbacks,
    parameters: ParametersHolder,
    provider: ValueProvider3<*>,
) : FunctionBase(0), ValueProvider3<Any?> {
    /**
     * No qualifier or parameters are given, so Koin returns the unnamed SharedPreferences
     * definition.
     */
    override fun invoke(): SharedPreferences {
        return callbacks.getKoin().get(Reflection.getOrCreateKotlinClass(SharedPreferences::class.java), null, null)
    }
}
