/*
 * A shared TimeSupplier whose get returns the current value from
 * SettingsProvider.instance.supplier.
 */
package app.launcher;

public final class DefaultLongSupplier implements TimeSupplier {

public static final TimeSupplier instance;

static {
  instance = new DefaultLongSupplier();
}

@Override
public final Object get() {
  Setting<Long> setting = Settings.longSetting;
  return SettingsProvider.instance.supplier.get().get();
}
}
