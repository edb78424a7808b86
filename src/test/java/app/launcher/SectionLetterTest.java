package app.launcher;

import static org.junit.Assert.assertEquals;

import android.os.LocaleList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The section letter in front of a sort name whose label is in another script: the scripts of the
 * user's locales are transliterated to a Latin letter, any other script lists under "#".
 */
@RunWith(RobolectricTestRunner.class)
public class SectionLetterTest {

    private static LabelFormatter formatterFor(String languageTags) {
        LocaleList.setDefault(LocaleList.forLanguageTags(languageTags));
        return new LabelFormatter();
    }

    @Test
    public void theScriptsOfAnyOfTheUsersLocalesGetTheirLatinLetter() {
        LabelFormatter formatter = formatterFor("en-US,ru-RU,ko-KR");
        assertEquals("PПОГОДА", formatter.normalize("Погода", true));
        // Hangul syllables are decomposed in the sort name; the section is the Latin letter.
        assertEquals("K", InstallTimeKey.sectionOf(formatter.normalize("카메라", true)));
        assertEquals("CAMERA", formatter.normalize("Camera", true));
        // Greek is the script of none of them.
        assertEquals("#ΚΑΙΡΟΣ", formatter.normalize("Καιρός", true));
        assertEquals("ΚΑΙΡΟΣ", formatter.normalize("Καιρός", false));
    }

    @Test
    public void withoutALocaleOfThatScriptTheLabelListsUnderHash() {
        LabelFormatter formatter = formatterFor("en-US,de-DE");
        assertEquals("#ПОГОДА", formatter.normalize("Погода", true));
        assertEquals("#", InstallTimeKey.sectionOf(formatter.normalize("Погода", true)));
    }

    @Test
    public void ofJapaneseAndChineseTheEarlierLocaleTakesTheHanCharacters() {
        LabelFormatter japanese = formatterFor("en-US,ja-JP,zh-CN");
        assertEquals("Kカメラ", japanese.normalize("カメラ", true));
        assertEquals("#北京", japanese.normalize("北京", true));
        LabelFormatter chinese = formatterFor("en-US,zh-CN,ja-JP");
        assertEquals("B北京", chinese.normalize("北京", true));
        assertEquals("#カメラ", chinese.normalize("カメラ", true));
    }
}
