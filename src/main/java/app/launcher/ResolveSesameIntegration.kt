/*
 * Gives callers a provider that pulls SesameIntegration out of Koin only at the moment it is
 * invoked.
 */
package app.launcher

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveSesameIntegration(
    val scope: KoinComponent,
    // Accepted but not used: the lookup passes neither a qualifier nor parameters.
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
) : Function0<SesameIntegration?> {

    override fun invoke(): SesameIntegration? {
        // Resolution goes through the component's own scope when it has one and through the root
        // scope otherwise.
        return when (scope) {
            is KoinScopeComponent -> scope.scope.get<SesameIntegration>()
            else -> scope.getKoin().scopeRegistry.rootScope.get<SesameIntegration>()
        }
    }
}
