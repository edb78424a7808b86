/*
 * Describes a protobuf field by its number, field type and one flag; descriptors compare against
 * their own type.
 */
package app.launcher;

public interface ProtoFieldDescriptor<T extends ProtoFieldDescriptor<T>> extends Comparable<T> {
	int getNumber();

	com.google.android.gms.internal.measurement.FieldType getFieldType();

	boolean hasFlag();
}
