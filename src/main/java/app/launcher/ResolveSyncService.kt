/*
 * Resolves SyncService from Koin each time it is invoked, using the component passed in.
 */
package app.launcher

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveSyncService(
    val scope: KoinComponent,
    // Accepted but not used: the lookup passes neither a qualifier nor parameters.
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
) : Function0<SyncService?> {

    override fun invoke(): SyncService? {
        // If the component is a KoinScopeComponent its scope is searched; otherwise the root scope
        // of its Koin instance is used.
        return when (scope) {
            is KoinScopeComponent -> scope.scope.get<SyncService>()
            else -> scope.getKoin().scopeRegistry.rootScope.get<SyncService>()
        }
    }
}
