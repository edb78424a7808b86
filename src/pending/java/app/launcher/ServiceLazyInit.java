package app.launcher;

public final class ServiceLazyInit extends FunctionBase implements LazyInitializer {
   public final KoinComponent owner;

   public ServiceLazyInit(KoinComponent owner, ParametersHolder parameters, LazyInitializer initializer) {
      super(0);
      this.owner = owner;
   }

   /**
    * Resolves BackHandler from the owner's own registry when it is a ScopeProvider, otherwise from
    * the global one.
    */
   @Override
   public final Object invoke() {
      KoinComponent component = this.owner;
      return (component instanceof ScopeProvider ? ((ScopeProvider)component).getRegistry() : component.getKoin().mainStore.registry).get(Reflection.getOrCreateKotlinClass(BackHandler.class), null, null);
   }
}
