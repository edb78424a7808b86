/*
 * Defers fetching the DialogManager from Koin until this function is invoked; each call does its
 * own lookup.
 */
package app.launcher

import dralalio.launcher.dialog.DialogManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResolveDialogManager(
    val scope: KoinComponent,
    // Accepted but not used: the lookup passes neither a qualifier nor parameters.
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
) : Function0<DialogManager?> {

    override fun invoke(): DialogManager? {
        // Scoped components search their own scope, so definitions bound to that scope can be
        // found; plain components use the root scope.
        return when (scope) {
            is KoinScopeComponent -> scope.scope.get<DialogManager>()
            else -> scope.getKoin().scopeRegistry.rootScope.get<DialogManager>()
        }
    }
}
