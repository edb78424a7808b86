/*
 * Opens the connection for a call inside an OkHttp-style interceptor chain, then continues the
 * chain with the new binding. It checks the exchange state under its lock, connects through the
 * codec, and records a binding as both active and last. Both done flags are then set under the
 * lock, so the state checks fail on any second pass.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import okhttp3.internal.connection.RouteException;

public final class ConnectionSetupInterceptor implements PointResolver {

    public static final ConnectionSetupInterceptor INSTANCE = new ConnectionSetupInterceptor();

    @Override
    public Response resolve(PointResolver.Key key) {
        try {
            CallChain realChain = (CallChain) key;
            ExchangeState exchange = realChain.exchange;
            synchronized (exchange) {
                // Requires the released flag to be set before connecting; otherwise throws
                // IllegalStateException.
                if (!exchange.released) {
                    throw new IllegalStateException("released".toString());
                }
                // Either done flag already set means a connect has already run for this exchange,
                // so a second pass fails.
                if (exchange.requestDone) {
                    throw new IllegalStateException("Check failed.".toString());
                }
                if (exchange.responseDone) {
                    throw new IllegalStateException("Check failed.".toString());
                }
            }
            ConnectionFinder codec = exchange.codec;
            ConnectionPlan plan = exchange.plan;
            ExchangeResult result;
            try {
                // Uses the chain's three timeouts and the plan's route; the last argument is true
                // for any method other than GET.
                result = codec.connect(realChain.connectTimeout, realChain.readTimeout, realChain.writeTimeout, 0, plan.route, !Intrinsics.areEqual(realChain.request.method, "GET")).handle(plan, realChain);
            } catch (RouteException e) {
                // The connect failure is recorded before the RouteException is rethrown.
                codec.trackFailure(e.lastConnectException);
                throw e;
            } catch (IOException e) {
                // Plain I/O failures are recorded, then wrapped in RouteException so callers see
                // one failure type.
                codec.trackFailure(e);
                throw new RouteException(e);
            }
            // The binding ties the exchange, its pool, the codec and the connect result together.
            Binding binding = new Binding(exchange, exchange.pool, codec, result);
            exchange.activeBinding = binding;
            exchange.lastBinding = binding;
            synchronized (exchange) {
                exchange.responseDone = true;
                exchange.requestDone = true;
            }
            // Cancellation is checked only after connecting, so a canceled call still opens and
            // binds a connection before failing.
            if (exchange.canceled) {
                throw new IOException("Canceled");
            }
            // The chain is copied with the new binding and proceeds with the same request.
            return CallChain.copy(realChain, 0, binding, null, 0, 0, 0, 61).proceed(realChain.request);
        } catch (Throwable t) {
            // Rethrows without wrapping, so IOException and RouteException reach the caller
            // unchanged.
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
