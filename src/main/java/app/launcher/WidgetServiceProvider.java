package app.launcher;

import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

// Lazily resolves the NodeTree instance from the owner's scope
public final class WidgetServiceProvider extends FunctionBase implements ValueProvider3 {
   public final KoinComponent owner;

   /**
    * Uses the owner's own scope when it has one, otherwise the root scope, and resolves NodeTree.
    */
   @Override
   public final Object invoke() {
      KoinComponent component = this.owner;
      Scope scope;
      if(component instanceof ScopeProvider) {
         scope = ((ScopeProvider)component).getScope();
      } else {
         scope = component.getKoin().getScopeRegistry().getRootScope();
      }

      return scope.get(Reflection.getOrCreateKotlinClass(NodeTree.class), null, null);
   }

   public WidgetServiceProvider(KoinComponent owner, ParametersHolder parameters, ValueProvider3 parametersProvider) {
      super(0);
      this.owner = owner;
   }
}
