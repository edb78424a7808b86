/*
 * Supplies the current time in milliseconds, read from the registry held by KoinHolder, through
 * one shared instance.
 */
package app.launcher;

public final class LongValueSupplier implements TimeSupplier {

  public static final TimeSupplier INSTANCE = new LongValueSupplier();

  @Override
  public final Object get() {
    final TypeKey<Long> key = Keys.LONG_TYPE;
    final KoinScope scope = KoinHolder.koin.getRegistry();
    final Object p = scope.getNowMillis();
    return p;
  }
}
