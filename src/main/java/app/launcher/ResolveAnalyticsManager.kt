/*
 * Resolves the AnalyticsManager from Koin only when invoked, not when constructed.
 */
package app.launcher

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveAnalyticsManager(
    val scope: KoinComponent,
    // Accepted but not used: the lookup passes neither a qualifier nor parameters.
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
) : Function0<AnalyticsManager?> {

    override fun invoke(): AnalyticsManager? {
        // A component with its own scope resolves from that scope; any other component falls back
        // to its Koin root scope.
        return when (scope) {
            is KoinScopeComponent -> scope.scope.get<AnalyticsManager>()
            else -> scope.getKoin().scopeRegistry.rootScope.get<AnalyticsManager>()
        }
    }
}
