package com.android.billingclient.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * The purchase flow's view of the billing library's client ({@code BillingClientImpl}, package
 * private, hence this class in its package): whether it is connected, which buy-intent features the
 * connected store supports (read when this view is made, i.e. right before a purchase flow), and
 * the client's own handler, executor, context and result delivery. Each member names what it stands
 * for in the library. The library's own members are synthetic or private, so they are reached by
 * reflection, by their names in billing 4.0.0.
 */
public final class BillingClientInternals {
    private final BillingClientImpl client;

    /** The client's handler (its result thread); {@code nly3zOXoDiUo0s90briy3YQ(result)} delivers a result. */
    public final Handler nly3zOXoDiUo0s90briy3YQ;
    /** The application context the client was built with. */
    public final Context eCguTttiYCp3EBGzsx;
    /** The store takes extra buy-intent parameters (API 6). */
    public final boolean PMUggnjtddy478PFwB1I3v5x9BpIC;
    /** The store takes several SKUs in one purchase. */
    public final boolean e2Hx6xRG8RhR7SzCAd0o7;
    /** The store supports API 9 (pending purchases). */
    public final boolean HqaPx33sDzq;
    /** Pending purchases were enabled on the client. */
    public final boolean ajjgboE9G0qNl9VtWSFUqZ6;
    /** The billing library's version string, sent with each buy intent. */
    public final String ibDhKtncocZDVxPX47eT;
    /** The store takes offer id tokens. */
    public final boolean f0W0LVPZwXpwMwa;
    /** The store supports API 15 (SKU package names). */
    public final boolean uE5aRXUDFpIx7m9YWAYqX;

    public BillingClientInternals(BillingClient billingClient) {
        client = (BillingClientImpl) billingClient;
        nly3zOXoDiUo0s90briy3YQ = (Handler) call(null, "zzh", new Class<?>[] {BillingClientImpl.class}, client);
        eCguTttiYCp3EBGzsx = (Context) call(null, "zzd", new Class<?>[] {BillingClientImpl.class}, client);
        PMUggnjtddy478PFwB1I3v5x9BpIC = flag("zzl");
        e2Hx6xRG8RhR7SzCAd0o7 = flag("zzs");
        HqaPx33sDzq = flag("zzn");
        ajjgboE9G0qNl9VtWSFUqZ6 = flag("zzt");
        ibDhKtncocZDVxPX47eT = (String) field("zzb");
        f0W0LVPZwXpwMwa = flag("zzq");
        uE5aRXUDFpIx7m9YWAYqX = flag("zzr");
    }

    private Object field(String name) {
        try {
            Field f = BillingClientImpl.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(client);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("billing client field " + name, e);
        }
    }

    /** Calls the library's method {@code name} on {@code target} (null for a static one). */
    private static Object call(Object target, String name, Class<?>[] types, Object... args) {
        try {
            Method m = BillingClientImpl.class.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new IllegalStateException("billing client method " + name, cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("billing client method " + name, e);
        }
    }

    /** As {@code call}, for the library's methods that throw checked exceptions. */
    private static Object callThrowing(Object target, String name, Class<?>[] types, Object... args) throws Exception {
        try {
            Method m = BillingClientImpl.class.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Exception) throw (Exception) cause;
            throw e;
        }
    }

    private boolean flag(String name) {
        return (Boolean) field(name);
    }

    public boolean isReady() {
        return client.isReady();
    }

    public BillingResult isFeatureSupported(String feature) {
        return client.isFeatureSupported(feature);
    }

    /** Hands {@code result} to the client's purchases listener, as a finished purchase flow does. */
    public void nly3zOXoDiUo0s90briy3YQ(BillingResult result) {
        call(client, "zzs", new Class<?>[] {BillingResult.class}, result);
    }

    /**
     * Runs {@code task} on the client's executor; after {@code timeoutMillis} it is cancelled and {@code onTimeout}
     * posted on {@code handler}.
     */
    public <T> Future<T> eCguTttiYCp3EBGzsx(Callable<T> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        @SuppressWarnings("unchecked")
        Future<T> future = (Future<T>) call(null, "zzr",
                new Class<?>[] {BillingClientImpl.class, Callable.class, long.class, Runnable.class, Handler.class},
                client, task, timeoutMillis, onTimeout, handler);
        return future;
    }

    /** The store's buy intent with extra parameters, for API {@code apiVersion}. */
    public Bundle getBuyIntentExtraParams(int apiVersion, SkuDetails skuDetails, String skuType, Bundle extras) throws Exception {
        return (Bundle) callThrowing(client, "zze",
                new Class<?>[] {int.class, SkuDetails.class, String.class, BillingFlowParams.class, Bundle.class},
                apiVersion, skuDetails, skuType, null, extras);
    }

    /** The store's plain buy intent (API 3). */
    public Bundle getBuyIntent(SkuDetails skuDetails, String skuType) throws Exception {
        return (Bundle) callThrowing(client, "zzf", new Class<?>[] {SkuDetails.class, String.class}, skuDetails, skuType);
    }
}
