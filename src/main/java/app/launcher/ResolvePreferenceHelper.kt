/*
 * Supplies PreferenceHelper from Koin on each invocation, usable wherever a no-argument provider
 * is expected.
 */
package app.launcher

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolvePreferenceHelper(
    val scope: KoinComponent,
    // Accepted but not used: the lookup passes neither a qualifier nor parameters.
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
) : Function0<PreferenceHelper?> {

    override fun invoke(): PreferenceHelper? {
        // The type check picks the source: a KoinScopeComponent's own scope, else the root scope
        // of the component's Koin instance.
        return when (scope) {
            is KoinScopeComponent -> scope.scope.get<PreferenceHelper>()
            else -> scope.getKoin().scopeRegistry.rootScope.get<PreferenceHelper>()
        }
    }
}
