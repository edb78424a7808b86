package app.launcher;

/**
 * Reads an enum that is stored as an int value, its ordinal plus one with 0 standing for null,
 * back as the ordinal that switches branch on.
 */
public final class ActionTypes {
    private ActionTypes() {
    }

    /**
     * The ordinal of the stored value; 0, the stored null, throws NullPointerException.
     */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}
