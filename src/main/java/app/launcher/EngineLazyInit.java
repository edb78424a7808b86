/*
 * Resolves a HomeActivityController from Koin when its lazy holder first asks for it. The lookup
 * uses the owner's own scope if the owner is a ScopeProvider, and otherwise the root scope of its
 * Koin instance.
 */
package app.launcher;

import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.parameter.ParametersHolder;

public final class EngineLazyInit extends FunctionBase implements LazyInitializer {
   public final KoinComponent owner;

   public EngineLazyInit(KoinComponent owner, ParametersHolder parameters, LazyInitializer initializer) {
      super(0);
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      KoinComponent component = this.owner;
      return (component instanceof ScopeProvider ? ((ScopeProvider)component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(HomeActivityController.class), null, null);
   }
}
