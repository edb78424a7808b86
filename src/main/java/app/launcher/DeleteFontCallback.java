/*
 * Takes the dialog scope and view as its two arguments and uses neither. When File.delete returns
 * false, the failure is logged through ErrorLogger as an IOException naming the file instead of
 * being thrown, so the callback still returns Unit normally.
 */
package app.launcher;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Okay on the remove-font confirmation: deletes the font file.
 */
public final class DeleteFontCallback extends FunctionBase implements Function2 {
    public final File fontFile;

    public DeleteFontCallback(File fontFile) {
        super(2);
        this.fontFile = fontFile;
    }

    @Override
    public Object invoke(Object dialogScope, Object view) {
        if (!this.fontFile.delete()) {
            ErrorLogger.logException(new java.io.IOException("Could not delete " + this.fontFile), "Could not remove font");
        }
        return Unit.INSTANCE;
    }
}
