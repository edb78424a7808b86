package dralalio.launcher.notification

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import app.launcher.ClassKey
import app.launcher.FunctionBase
import app.launcher.KoinLocator
import app.launcher.ParametersHolder
import app.launcher.ValueProvider3

class SharedPreferencesProvider(
    val callbacks: ComponentCallbacks,
    parameters: ParametersHolder,
    provider: ValueProvider3,
) : FunctionBase(0), ValueProvider3 {
    /**
     * Each call asks the Koin instance reached through callbacks for SharedPreferences by class
     * key, with both optional arguments null.
     */
    override fun get2(): SharedPreferences {
        return KoinLocator.getKoin(callbacks).get(ClassKey.keyOf(SharedPreferences::class.java), null, null)
    }
}
