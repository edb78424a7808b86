/*
 * Immutable value holder for one integer font type, with equality, hashing and string form all
 * derived from that single field.
 */
package app.launcher;

public final class StandardFontOption
extends AbstractBase
{
    public final int fontType;


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StandardFontOption)) {
            return false;
        }
        // Any other type, including null, is unequal; two instances match only when their fontType
        // values are identical, which keeps equals consistent with hashCode.
        return fontType == ((StandardFontOption) other).fontType;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(fontType);
    }

    @Override
    public String toString() {
        return StringFormatter.appendAndGet(TextBuilders.newStringBuilder("StandardFontOption(fontType="), fontType, ')');
    }

    public StandardFontOption(int fontType) {
        super(null);
        this.fontType = fontType;
    }
}
