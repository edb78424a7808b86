/*
 * Returns an ActionDispatcher from Koin when invoked. It looks in the component's own scope if the
 * component is a ScopeProvider and in the root scope otherwise.
 */
package app.launcher;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.qualifier.Qualifier;

public final class TipLazyInitializer extends Lambda implements Function0 {
   public final KoinComponent $this_inject;

   /**
    * The qualifier and parameters are dropped, so the lookup never uses them.
    */
   public TipLazyInitializer(KoinComponent component, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.$this_inject = component;
   }

   @Override
   public final Object invoke() {
      KoinComponent component = this.$this_inject;
      return (component instanceof ScopeProvider ? ((ScopeProvider) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ActionDispatcher.class), null, null);
   }
}
