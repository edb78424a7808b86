package app.launcher;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.parameter.ParametersHolder;

/**
 * Resolves LabelFormatter from the owner's own scope when it has one, else from the root Koin
 * scope; the params and paramLambda arguments are not stored.
 */
public final class SectionKeyGeneratorProvider extends Lambda implements ValueProvider3 {
   public final KoinComponent owner;

   public SectionKeyGeneratorProvider(KoinComponent owner, ParametersHolder params, ValueProvider3 paramLambda) {
      super(0);
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      KoinComponent component = this.owner;
      return (component instanceof KoinScopeHolder ? ((KoinScopeHolder)component).getScope()
            : component.getKoin().getScopeRegistry().getRootScope())
            .get(Reflection.getOrCreateKotlinClass(LabelFormatter.class), null, null);
   }
}
