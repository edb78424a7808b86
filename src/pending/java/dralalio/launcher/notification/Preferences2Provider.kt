package dralalio.launcher.notification

import android.content.ComponentCallbacks
import app.launcher.ClassKey
import app.launcher.FunctionBase
import app.launcher.KoinLocator
import app.launcher.ParametersHolder
import app.launcher.Preferences2
import app.launcher.ValueProvider3

// ------ Context-dependent value providers for ComponentCallbacks ------

class Preferences2Provider(
    val callbacks: ComponentCallbacks,
    parameters: ParametersHolder,
    provider: ValueProvider3,
) : FunctionBase(0), ValueProvider3 {
    /**
     * Each call looks up Preferences2 from the Koin instance reached through callbacks by class
     * key, with both optional arguments null.
     */
    override fun get2(): Preferences2 {
        return KoinLocator.getKoin(callbacks).get(ClassKey.keyOf(Preferences2::class.java), null, null)
    }
}
