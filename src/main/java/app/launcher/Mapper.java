/*
 * Marks an ObjectEncoder from the Firebase encoders library and adds no members of its own.
 */
package app.launcher;

import com.google.firebase.encoders.ObjectEncoder;

public interface Mapper<T> extends ObjectEncoder<T> {
}
