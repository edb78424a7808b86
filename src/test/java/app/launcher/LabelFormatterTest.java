package app.launcher;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The sort names that the app list is ordered and searched by. */
public class LabelFormatterTest {
    private final LabelFormatter formatter = new LabelFormatter();

    @Test
    public void sortNamesDropCaseAccentsAndSpaces() {
        assertEquals("CAMERA", formatter.normalize("Camera", true));
        assertEquals("EMILEMAIL", formatter.normalize("Émile mail", false));
        assertEquals("#", formatter.normalize("", true));
    }

    @Test
    public void aLabelNotStartingWithItsSectionLetterGetsTheSectionInFront() {
        // Digits list under "#": the section goes in front only when asked for.
        assertEquals("#1PASSWORD", formatter.normalize("1Password", true));
        assertEquals("1PASSWORD", formatter.normalize("1Password", false));
    }
}
