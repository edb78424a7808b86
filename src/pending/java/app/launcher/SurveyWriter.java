/*
 * Writes a value to a character stream. Each call builds a new SurveyEncoder from the stored
 * options, encodes the value, calls finish and then flushes the writer.
 */
package app.launcher;

import java.io.IOException;
import java.io.Writer;

public class SurveyWriter implements WriterContract {
    public final EncoderOptions options;

    public SurveyWriter(EncoderOptions options) {
        this.options = options;
    }

    @Override
    public void write(Object value, Writer writer) throws IOException {
        SurveyEncoder encoder = new SurveyEncoder(
                writer,
                this.options.settings,
                this.options.indent,
                this.options.nullHandling,
                this.options.order
        );
        encoder.encode(value, false);
        encoder.finish();
        // Flushing after finish sends the encoder's final output to the writer's destination
        // before write returns.
        encoder.writer.flush();
    }
}
