/*
 * Resolves a BackHandler from Koin on first use of its lazy holder. The lookup uses the owner's
 * scope when the owner is a ScopeProvider, and otherwise the root scope of the owner's Koin
 * instance.
 */
package app.launcher;

import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.parameter.ParametersHolder;

public final class ServiceLazyInit extends FunctionBase implements LazyInitializer {
   public final KoinComponent owner;

   public ServiceLazyInit(KoinComponent owner, ParametersHolder parameters, LazyInitializer initializer) {
      super(0);
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      KoinComponent component = this.owner;
      return (component instanceof ScopeProvider ? ((ScopeProvider)component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(BackHandler.class), null, null);
   }
}
