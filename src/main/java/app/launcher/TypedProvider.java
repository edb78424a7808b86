/*
 * Marker type: a Flow of T with no added members.
 */
package app.launcher;

import kotlinx.coroutines.flow.Flow;

public interface TypedProvider<T> extends Flow<T> {}
