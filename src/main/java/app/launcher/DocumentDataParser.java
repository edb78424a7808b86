/*
 * Reads one Lottie text-document JSON object into a DocumentData. Each key is matched against the
 * NAMES table by index, and its value goes into a local that starts at a default. Unknown keys are
 * skipped together with their values. After endObject the locals are passed to the DocumentData
 * constructor. One shared INSTANCE serves all callers and keeps no state between calls.
 */
package app.launcher;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class DocumentDataParser implements JsonValueReader {
    public static final DocumentDataParser INSTANCE = new DocumentDataParser();
    /**
     * The order matters, because the index that selectName returns picks the switch case: t is 0
     * and of is 10, so inserting a name shifts every later case.
     */
    public static final JsonReader.Options NAMES = JsonReader.Options.of("t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of");

    @Override
    public Object parse(JsonReader jsonReader, float scale) throws IOException {
        jsonReader.beginObject();
        float fontSize = 0.0f;
        String font = null;
        // Stored one-based, so 3 here selects values()[2], the third Justification, when j is
        // absent.
        int justification = 3;
        String text = null;
        int tracking = 0;
        float lineHeight = 0.0f;
        float baselineShift = 0.0f;
        int fillColor = 0;
        int strokeColor = 0;
        float strokeWidth = 0.0f;
        boolean strokeOverFill = true;

        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(NAMES)) {
                case 0:
                    text = jsonReader.nextString();
                    break;
                case 1:
                    font = jsonReader.nextString();
                    break;
                case 2:
                    fontSize = (float) jsonReader.nextDouble();
                    break;
                case 3:
                    int just = jsonReader.nextInt();
                    // out-of-range values fall back to the default justification
                    if (just > 2 || just < 0) {
                        justification = 3;
                        break;
                    } else {
                        // Shifts JSON 0..2 to 1..3 so that the later values()[justification - 1]
                        // lookup stays in range; a j of 1 becomes 2 and resolves to values()[1].
                        justification = just + 1;
                        break;
                    }
                case 4:
                    tracking = jsonReader.nextInt();
                    break;
                case 5:
                    lineHeight = (float) jsonReader.nextDouble();
                    break;
                case 6:
                    baselineShift = (float) jsonReader.nextDouble();
                    break;
                case 7:
                    fillColor = JsonParsers.parseColor(jsonReader);
                    break;
                case 8:
                    strokeColor = JsonParsers.parseColor(jsonReader);
                    break;
                case 9:
                    strokeWidth = (float) jsonReader.nextDouble();
                    break;
                case 10:
                    strokeOverFill = jsonReader.nextBoolean();
                    break;
                // Both skip calls are needed: skipName consumes the unmatched key and skipValue
                // its value, which keeps the reader lined up on the next name.
                default:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
            }
        }

        jsonReader.endObject();
        return new DocumentData(text, font, fontSize, DocumentData.Justification.values()[justification - 1], tracking, lineHeight, baselineShift, fillColor, strokeColor, strokeWidth, strokeOverFill);
    }
}
