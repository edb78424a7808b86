package app.launcher;

// Lazily resolves the ItemGraph instance from the owner's scope
public final class WidgetServiceProvider extends FunctionBase implements ValueProvider3 {
   public final KoinComponent owner;

   /**
    * Uses the owner's own scope when it has one, otherwise the root scope, and resolves ItemGraph.
    */
   @Override
   public final Object provide() {
      KoinComponent component = this.owner;
      Scope scope;
      if(component instanceof ScopeProvider) {
         scope = ((ScopeProvider)component).getScope();
      } else {
         scope = component.getKoin().scopeRegistry.rootScope;
      }

      return scope.get(ClassKey.of(ItemGraph.class), null, null);
   }

   public WidgetServiceProvider(KoinComponent owner, ParametersHolder parameters, ValueProvider3 parametersProvider) {
      super(0);
      this.owner = owner;
   }
}
