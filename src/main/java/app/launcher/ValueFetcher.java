/*
 * A job that also suspends to produce one value of type T.
 */
package app.launcher;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Job;

public interface ValueFetcher<T> extends Job {

    Object fetchValue(Continuation<? super T> callback);
}
