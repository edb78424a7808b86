/*
 * Holds two adapters, primary and secondary, each built through ValueAdapter.fromString.
 */
package app.launcher;

public final class TypeAdapterHolder {
    public static final ValueAdapter[] adapters = {new PrimaryAdapter(ValueAdapter.fromString("")), new SecondaryAdapter(ValueAdapter.fromString(""))};
}
