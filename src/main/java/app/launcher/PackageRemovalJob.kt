package app.launcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.get

/**
 * Brings the stored apps of the given packages and users up to date, off the main thread, as soon
 * as it is built: mode 1 removes them (a package that is gone), mode 0 stores them again.
 */
class PackageRemovalJob(
    val host: ActionScope,
    val packageUsers: List<ShortcutPackageUser>,
    val mode: Int
) {
    init {
        host.launch(Dispatchers.IO) {
            // The action starts its own batch on the item repository as soon as it is made.
            ShortcutUpdateAction(host.get<AppHost>(), packageUsers, mode)
        }
    }
}
