package app.launcher;

/**
 * The flag values of this device: the parallel work is limited to the processors it has.
 */
public final class FlagValuesImpl implements FlagValues {
    @Override
    public long value() {
        return Runtime.getRuntime().availableProcessors();
    }
}
