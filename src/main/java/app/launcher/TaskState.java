/*
 * Two distinct marker symbols that stand for the NONE and PENDING states.
 */
package app.launcher;

import kotlinx.coroutines.internal.Symbol;

public final class TaskState {
    public static final Symbol NONE = new Symbol("NONE");
    public static final Symbol PENDING = new Symbol("PENDING");
}
