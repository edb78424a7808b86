package app.launcher;

// Lazily resolves the AdaptiveIconSettings instance from the owner's scope
public final class PrimaryServiceProvider extends FunctionBase implements ValueProvider3 {
   public final KoinComponent owner;

   /**
    * Uses the owner's own scope when it has one, otherwise the root scope, and resolves
    * AdaptiveIconSettings.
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

      return scope.get(ClassKey.of(AdaptiveIconSettings.class), null, null);
   }

   public PrimaryServiceProvider(KoinComponent owner, ParametersHolder parameters, ValueProvider3 parametersProvider) {
      super(0);
      this.owner = owner;
   }
}
