package app.launcher;

public final class ThemeLazyInit extends FunctionBase implements LazyInitializer {
   public final KoinComponent owner;

   public ThemeLazyInit(KoinComponent owner, ParametersHolder parameters, LazyInitializer initializer) {
      super(0);
      this.owner = owner;
   }

   /**
    * Resolves SyncService from the owner's own registry when it is a ScopeProvider, otherwise from
    * the global one.
    */
   @Override
   public final Object invoke() {
      KoinComponent component = this.owner;
      return (component instanceof ScopeProvider ? ((ScopeProvider)component).getRegistry() : component.getKoin().mainStore.registry).get(Reflection.getOrCreateKotlinClass(SyncService.class), null, null);
   }
}
