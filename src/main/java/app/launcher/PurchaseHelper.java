package app.launcher;

/** Registration of listeners on the purchase state kept by {@link DialogBuilderHelper}. */
public final class PurchaseHelper {

    private PurchaseHelper() {
    }

    /** Told each time the purchase state changes, with the new state. */
    public interface SesameStateListener extends DialogBuilderHelper.StateListener {
        void onPromoChanged(SystemBarsEvent event);

        @Override
        default void onStateChanged(BillingState state) {
            onPromoChanged(new SystemBarsEvent(state));
        }
    }

    /**
     * Adds the listener to the helper; with notifyNow it first gets the current state. Bit 2 of
     * defaults drops notifyNow.
     */
    public static void attach(DialogBuilderHelper helper, DialogBuilderHelper.StateListener listener, boolean notifyNow, int defaults) {
        final boolean now = (defaults & 2) != 0 ? false : notifyNow;
        helper.addStateListener(listener, now);
    }
}
