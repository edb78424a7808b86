/*
 * Pairs an array of font variants with an integer index, held in final fields.
 */
package app.launcher;

public class ArrayBundle {
    public final FontVariant[] items;
    public final int index;

    @Deprecated
    public ArrayBundle(int index, FontVariant[] items) {
        this.index = index;
        this.items = items;
    }
}
