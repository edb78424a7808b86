/*
 * Wraps a deferred lookup of FontManager: invoking it asks Koin for the instance.
 */
package app.launcher

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveFontManager(
    val scope: KoinComponent,
    // Accepted but not used: the lookup passes neither a qualifier nor parameters.
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
) : Function0<FontManager?> {

    override fun invoke(): FontManager? {
        // Prefers the component's own scope when it has one, otherwise the root scope of the
        // component's Koin instance.
        return when (scope) {
            is KoinScopeComponent -> scope.scope.get<FontManager>()
            else -> scope.getKoin().scopeRegistry.rootScope.get<FontManager>()
        }
    }
}
