/*
 * Callable that looks up ActionDispatcher from Koin again on every invoke.
 */
package app.launcher

internal class ResolveFourthProvider(
    private val koinScope: org.koin.core.component.KoinComponent,
    qualifier: org.koin.core.qualifier.Qualifier?,
    parameters: org.koin.core.parameter.ParametersDefinition?
) :
    () -> Any {
    override fun invoke(): Any {
        val component = koinScope
        // A KoinScopeComponent resolves from its own scope, and any other component uses the Koin
        // root scope, always with no qualifier or parameters.
        return (if (component is org.koin.core.component.KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(
            ActionDispatcher::class,
            null,
            null
        )
    }
}
