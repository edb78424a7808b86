package dralalio.launcher.notification

import android.content.ComponentCallbacks
import app.launcher.ClassKey
import app.launcher.Dao
import app.launcher.FunctionBase
import app.launcher.KoinLocator
import app.launcher.ParametersHolder
import app.launcher.ValueProvider3

class DaoProvider(
    val callbacks: ComponentCallbacks,
    parameters: ParametersHolder,
    provider: ValueProvider3,
) : FunctionBase(0), ValueProvider3 {
    /**
     * Each call resolves Dao from the Koin instance reached through callbacks, with both optional
     * arguments null.
     */
    override fun get2(): Dao {
        return KoinLocator.getKoin(callbacks).get(ClassKey.keyOf(Dao::class.java), null, null)
    }
}
