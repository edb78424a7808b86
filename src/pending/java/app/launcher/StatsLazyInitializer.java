package app.launcher;

public final class StatsLazyInitializer extends Lambda implements Function0 {
   public final KoinComponent $this_inject;

   public StatsLazyInitializer(KoinComponent component, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.$this_inject = component;
   }

   @Override
   public final Object invoke() {
      KoinComponent component = this.$this_inject;
      // Uses the component's own scope when it is a ScopeProvider. Otherwise it uses its
      // container. Qualifier and parameters are ignored.
      return (component instanceof ScopeProvider ? ((ScopeProvider) component).getScope() : component.getKoin().mainStore.logger).get(Reflection.getOrCreateKotlinClass(NewYearTipProvider.class), null, null);
   }
}
