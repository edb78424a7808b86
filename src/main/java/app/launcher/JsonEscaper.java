/*
 * Writes a string as a quoted JSON string literal. Escape strings come from a lookup table that
 * the static initializer fills for the 32 control characters and for quote and backslash.
 * Characters that need no escape are copied in runs rather than one by one.
 */
package app.launcher;

public final class JsonEscaper {
    public static final String[] escapeTable = new String[93];
    // 1 for control characters written as \\u escapes, otherwise the character that follows the backslash
    public static final byte[] charFlags = new byte[93];
    /**
     * lastEscapePos marks the start of the unescaped run still waiting to be copied. For "a\nb":
     * at i=1 it appends "a", then "\\n", and sets lastEscapePos to 2, and the final append adds
     * "b".
     */
    public static final void appendQuoted(StringBuilder builder, String s) {
        builder.append('"');
        int lastEscapePos = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // The table has 93 slots, ending at backslash (92), so every character at or above 93
            // is copied unchanged.
            if (c < escapeTable.length) {
                String escapeStr = escapeTable[c];
                if (escapeStr != null) {
                    if(lastEscapePos < i){
                        builder.append(s, lastEscapePos, i);
                    }
                    lastEscapePos = i+1;
                    builder.append(escapeStr);
                }
            }
        }
        // lastEscapePos stays 0 only when nothing was escaped, so the whole string is appended in
        // one call.
        if(lastEscapePos != 0){
            builder.append(s, lastEscapePos, s.length());
        } else {
            builder.append(s);
        }
        builder.append('"');
    }

/**
 * Only the low four bits of i are used; 10 gives 'a' and 15 gives 'f', always in lowercase.
 */
public static final char hexDigit(int i) {
        int nibble = i & 0x0F;
        return (char) (nibble < 10 ? '0' + nibble : nibble - 10 + 'a');
    }
    static {
        for (int i = 0; i < 32; ++i) {
            escapeTable[i] = "\\u" + hexDigit(i >> 12) + hexDigit(i >> 8) + hexDigit(i >> 4) + hexDigit(i);
            charFlags[i] = 1;
        }
        escapeTable['\"'] = "\\\"";
        charFlags['\"'] = (byte) '\"';
        escapeTable['\\'] = "\\\\";
        charFlags['\\'] = (byte) '\\';
        escapeTable['\t'] = "\\t";
        charFlags['\t'] = (byte) 't';
        escapeTable[(int) '\b'] = "\\b";
        charFlags[(int) '\b'] = (byte) 'b';
        escapeTable[(int) '\n'] = "\\n";
        charFlags[(int) '\n'] = (byte) 'n';
        escapeTable[(int) '\r'] = "\\r";
        charFlags[(int) '\r'] = (byte) 'r';
        escapeTable['\f'] = "\\f";
        charFlags['\f'] = (byte) 'f';
    }
}
