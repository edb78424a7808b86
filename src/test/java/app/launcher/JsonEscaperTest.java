package app.launcher;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JsonEscaperTest {
    @Test
    public void quotesAndEscapesOnlyWhatJsonNeeds() {
        StringBuilder out = new StringBuilder("x=");
        JsonEscaper.appendQuoted(out, "a\"b\\c\n\u0001é}");
        assertEquals("x=\"a\\\"b\\\\c\\n\\u0001é}\"", out.toString());

        StringBuilder plain = new StringBuilder();
        JsonEscaper.appendQuoted(plain, "plain");
        assertEquals("\"plain\"", plain.toString());
    }
}
