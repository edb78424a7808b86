/*
 * Resolves HomeActivityController through Koin on demand; construction only stores the component
 * to resolve from.
 */
package app.launcher

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveHomeActivityController(
    val scope: KoinComponent,
    // Accepted but not used: the lookup passes neither a qualifier nor parameters.
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
) : Function0<HomeActivityController?> {

    override fun invoke(): HomeActivityController? {
        // Components that carry a scope are resolved through it; for all others the lookup goes
        // straight to the root scope.
        return when (scope) {
            is KoinScopeComponent -> scope.scope.get<HomeActivityController>()
            else -> scope.getKoin().scopeRegistry.rootScope.get<HomeActivityController>()
        }
    }
}
