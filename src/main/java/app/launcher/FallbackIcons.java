package app.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Icons generated for people who have no picture: a letter of their name on a coloured badge. */
public final class FallbackIcons {
    public static final Companion Companion = new Companion();

    private FallbackIcons() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The first letter of the person's name (or of their key when unnamed) on a badge of the
         * given colour, the letter in black or white, whichever reads better on it.
         */
        public Drawable create(Context context, PersonInfo person, int color, boolean outlined) {
            CharSequence label = person.name != null && person.name.length() > 0 ? person.name : person.key;
            char letter = label != null && label.length() > 0 ? label.charAt(0) : '?';
            ContrastHelper contrast = new ContrastHelper(color, true);
            contrast.calculate();
            return new LetterIcon(context, letter, contrast.contrastColor, color, null, outlined);
        }
    }
}
