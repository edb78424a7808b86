/*
 * Constructor accepts spacing and two alignment values but stores none.
 */
package app.launcher;

public class SizeSpec {

    public SizeSpec(int spacing, float verticalAlignment, float horizontalAlignment) {
    }
}
