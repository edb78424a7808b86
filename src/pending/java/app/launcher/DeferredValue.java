package app.launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an analytics logger supplier and starts with a no-op sink and a logger source as its
 * state. The constructor builds a bridge and hands it the supplier's provider as soon as one is
 * available. The supplier must be a DeferredSupplier, because the constructor casts it to one.
 */
public class DeferredValue {
    public final Supplier<AnalyticsLogger> supplier;
    public volatile AnalyticsSink sink;
    public final List<Listener> listeners;
    public volatile AnalyticsEventPublisher state;

    public DeferredValue(Supplier<AnalyticsLogger> supplier) {
        NoOpSink noOpSink= new NoOpSink();
        LoggerSource loggerSource= new LoggerSource(6);
        this.supplier = supplier;
        this.sink = noOpSink;
        this.listeners = new ArrayList<>();
        this.state = loggerSource;
        CrashlyticsAnalyticsBridge crashlyticsAnalyticsBridge=new CrashlyticsAnalyticsBridge(this,2);
        // Hand the provider over now if it is ready, otherwise queue the bridge until it is.
        DeferredSupplier deferredSupplier = (DeferredSupplier) supplier;
        InstanceProvider current = deferredSupplier.provider;
        InstanceProvider<Object> empty = DeferredSupplier.EMPTY;
        // The first check reads the provider without locking; if it is already set, the bridge
        // receives it at once.
        if (current != empty) {
            crashlyticsAnalyticsBridge.handle(current);
        } else {
            InstanceProvider available = null;
            InstanceProvider latest;
            // The provider is checked again under the supplier's lock so that one set since the
            // first read is not missed. The bridge itself runs after the lock is released.
            synchronized (deferredSupplier) {
                latest = deferredSupplier.provider;
                if (latest != empty) {
                    available = latest;
                } else {
                    Supplier.Handler pending = deferredSupplier.handler;
                    // The new handler is built from the previous handler together with the bridge,
                    // rather than being just the bridge.
                    deferredSupplier.handler = new ChainedHandler(pending, crashlyticsAnalyticsBridge);
                }
            }
            if (available != null) {
                crashlyticsAnalyticsBridge.handle(latest);
            }
        }
    }
}
