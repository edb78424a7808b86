/*
 * A Provider that also exposes create for producing an R.
 */
package app.launcher;

import com.google.firebase.inject.Provider;

public interface ValueFactory<R> extends Provider<R> {
    R create();
}
