package dralalio.launcher.notification

import android.content.ComponentCallbacks
import app.launcher.ClassKey
import app.launcher.FunctionBase
import app.launcher.KoinLocator
import app.launcher.ParametersHolder
import app.launcher.ValueProvider3
import dralalio.launcher.savesystem.Database

class DatabaseProvider(
    val callbacks: ComponentCallbacks,
    parameters: ParametersHolder,
    provider: ValueProvider3,
) : FunctionBase(0), ValueProvider3 {
    /**
     * Each call resolves Database by class key from the Koin instance reached through callbacks,
     * with both optional arguments null.
     */
    override fun get2(): Database {
        return KoinLocator.getKoin(callbacks).get(ClassKey.keyOf(Database::class.java), null, null)
    }
}
