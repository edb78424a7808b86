package app.launcher

import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the SearchService from the owner's own scope, or from Koin's root scope
class ServiceLocatorProvider(
    private val owner: KoinComponent,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? =
        (if (owner is KoinScopeComponent) owner.scope else owner.getKoin().scopeRegistry.rootScope)
            .get(SearchService::class, null, null)
}
