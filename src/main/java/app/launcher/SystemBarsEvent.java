package app.launcher;

/** A change of the purchase state, as handed to a {@link PurchaseHelper.SesameStateListener}. */
public final class SystemBarsEvent {
    public final BillingState state;

    public SystemBarsEvent(BillingState state) {
        this.state = state;
    }
}
