/*
 * Returns the boxed Integer 4 from the one shared instance held in InstanceHolder.
 */
package app.launcher;

import androidx.core.util.Supplier;

import java.util.List;

public final class ConstantValueSupplier implements Supplier {

    public static final class InstanceHolder {
        public static final ConstantValueSupplier INSTANCE = new ConstantValueSupplier();
    }

    @Override
    public Object get() {
        // reads AppFeatures so its static state gets initialized
        List listeners = AppFeatures.listeners;
        return 4;
    }
}
