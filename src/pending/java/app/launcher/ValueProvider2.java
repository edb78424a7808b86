/*
 * Stateless singleton supplier that returns the storage provider's current value narrowed to an
 * int.
 */
package app.launcher;

public final class ValueProvider2 implements TimeSupplier {
   public static final TimeSupplier INSTANCE = new ValueProvider2();

   @Override
   public final Object provide() {
      Setting<Long> setting = Keys.key;
      return (int) Storage.provider.get().currentValue();
   }
}
