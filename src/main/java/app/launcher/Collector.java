/*
 * Declares a Java-visible collect that takes a FlowCollector plus a Continuation and returns
 * Object, as a Kotlin suspend function does.
 */
package app.launcher;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface Collector<T> {
    Object collect(FlowCollector<? super T> collector, Continuation<? super Unit> continuation);
}
