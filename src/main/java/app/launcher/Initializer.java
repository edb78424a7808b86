/*
 * Contract for a component that create builds from a Context, with dependencies naming other
 * initializer classes it relies on.
 */
package app.launcher;

import android.content.Context;

import java.util.List;

import org.koin.core.error.KoinAppAlreadyStartedException;

public interface Initializer<T> {
    List<Class<? extends Initializer<?>>> dependencies();

    T create(Context ctx) throws KoinAppAlreadyStartedException;
}
