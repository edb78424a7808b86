/*
 * A single shared time supplier whose get returns the current value of TimeSources' active source.
 */
package app.launcher;

public final class SharedProvider implements TimeSupplier {
	public static final TimeSupplier instance = new SharedProvider();

	@Override
	public final Object get() {
		ValueKey<Long> timeKey = ValueKeys.time;
		return TimeSources.instance.current().get();
	}
}
