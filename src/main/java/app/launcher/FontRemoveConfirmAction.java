package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import dralalio.launcher.R;
import java.io.File;

/**
 * Fills in a dialog builder that asks whether to remove a font file. The title comes from
 * nameFormatter's base name for the file, the confirm button carries a DeleteFontCallback for that
 * same file, and the cancel button has no action.
 */
public final class FontRemoveConfirmAction extends Lambda implements Function1 {
    public final File fontFile;
    public final FontManager nameFormatter;

    public FontRemoveConfirmAction(FontManager properties, File fontFile) {
        super(1);
        this.nameFormatter = properties;
        this.fontFile = fontFile;
    }

    @Override
    public Object invoke(Object arg) {
        // The argument must be a DialogBuilder.Builder; any other type throws ClassCastException.
        DialogBuilder.Builder it = (DialogBuilder.Builder) arg;
        it.title = this.nameFormatter.baseFontName(this.fontFile.getName());
        DialogBuilder.Builder.setMessageChecked(it, R.string.font_remove_confirm_message_v2, false, 2);
        DialogBuilder.Builder.setMessageAndButtons(it, R.string.button_okay, 0, 0, false, new DeleteFontCallback(this.fontFile), 14);
        it.setSecondaryButton(R.string.button_cancel, null);
        return Unit.INSTANCE;
    }
}
