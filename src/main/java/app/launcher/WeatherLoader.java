/*
 * Suspend step that picks a stored token and uses it to request weather for a location and
 * language. It reads every slot from the database, keeps entries that need refresh and carry a
 * non-null JWT, and chooses the one with the largest issuedAt. Without such a token it returns
 * null and sends nothing. Otherwise it builds an authorized GET request and hands it to the HTTP
 * client on the IO dispatcher, with a CacheWriter that parses the response and caches the raw
 * text.
 */
package app.launcher;

import kotlinx.coroutines.Dispatchers;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Request;

public final class WeatherLoader extends SuspendLambdaBase implements SuspendFunction<Object, Object, Object> {
    public final WeatherLocationUpdater context;
    public final GeoPoint location;
    public final String language;

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any database work.
        ResultKt.throwOnFailure(obj);
        final Iterable<?> items = ((DialogBuilderHelper) this.context.locationSource.getValue())
                .getParams()
                .database
                .slotDao()
                .getAll();
        final ArrayList<Object> list = new ArrayList<>();
        for (final Object next : items) {
            final JwtToken rateLimiter = (JwtToken) next;
            // Both conditions are required: a token that needs refresh but has no JWT is skipped.
            if (rateLimiter.needsRefresh() && rateLimiter.jwtNotNull != null) {
                list.add(next);
            }
        }
        // keep the entry with the largest issuedAt
        final Iterator<Object> iterator = list.iterator();
        Object next2;
        if (!iterator.hasNext()) {
            next2 = null;
        }
        else {
            next2 = iterator.next();
            // With a single candidate the loop is skipped and that candidate wins.
            if (iterator.hasNext()) {
                long issuedAt = ((JwtToken) next2).issuedAt;
                do {
                    final Object next3 = iterator.next();
                    final long issuedAt2 = ((JwtToken) next3).issuedAt;
                    // Strict comparison keeps the earlier entry on ties; for issuedAt values 5, 9,
                    // 9 the first 9 is chosen.
                    if (issuedAt < issuedAt2) {
                        next2 = next3;
                        issuedAt = issuedAt2;
                    }
                } while (iterator.hasNext());
            }
        }
        final String jwt;
        if (next2 == null) {
            jwt = null;
        }
        else {
            jwt = ((JwtToken) next2).jwtNotNull;
        }
        // No eligible token means no network request.
        if (jwt == null) {
            return null;
        }
        return send(jwt);
    }

    /** The request with the token and its answer, written to the cache: the work past the token check. */
    public final Object send(final String jwt) {
        final Request.Builder builder = new Request.Builder();
        // Coordinates and language are appended as query parameters without URL encoding.
        builder.url(TextBuilders.newStringBuilder("https://app.example/api/weather2?lat=").append(this.location.latitude).append("&long=").append(this.location.longitude).append("&lang=").append(this.language).toString());
        builder.addHeader("Authorization", Intrinsics.stringPlus("Bearer ", jwt));
        final Request request = builder.build();
        final HttpClient locationProvider = (HttpClient) this.context.locationProvider.getValue();
        // The response goes through ResponseHandler to a CacheWriter bound to the same updater,
        // which supplies the cache directory.
        return locationProvider.fetch(request, new ResponseHandler(new CacheWriter(this.context)), Dispatchers.getIO());
    }

    @Override
    public Object invoke(final Object o, final Object o2) {
        // Each call builds a fresh instance with the given continuation and runs it at once; the
        // first argument is ignored.
        return new WeatherLoader(this.context, this.location, this.language, (Continuation) o2).invokeSuspend(Unit.INSTANCE);
    }

    public WeatherLoader(final WeatherLocationUpdater context, final GeoPoint location, final String language, final Continuation<? super WeatherLoader> continuation) {
        // Arity 2 matches the two-argument invoke.
        super(2, (Continuation) continuation);
        this.context = context;
        this.location = location;
        this.language = language;
    }

    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
        // Creates a copy with the same location and language for the new continuation.
        return (Continuation<Unit>) (Continuation) new WeatherLoader(this.context, this.location, this.language, (Continuation) continuation);
    }
}
