package app.launcher;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import dralalio.launcher.R;

/**
 * Fills the text colour dialog: automatic, dark and light text as radio choices with the current
 * mode checked; the picked mode is saved and applied at once.
 */
public final class TextColorCallback extends FunctionBase implements Function1 {
    /** The modes in the order shown; 0 is automatic, 2 dark text and 1 light text. */
    private static final int[] MODES = {0, 2, 1};

    public final int mode;
    public final SyncService syncService;

    public TextColorCallback(int mode, SyncService syncService) {
        super(1);
        this.mode = mode;
        this.syncService = syncService;
    }

    @Override
    public Object invoke(Object arg) {
        DialogSheet.DialogSheetBuilder builder = (DialogSheet.DialogSheetBuilder) arg;
        builder.setTitle(R.string.pref_on_wallpaper_color_mode);
        for (int choice : MODES) {
            // Bits 2, 8, 16 and 32: no title or subtitle resource and no icon; the title is the
            // mode's summary.
            DialogSheet.DialogSheetBuilder.addRadioSelection$default(builder, choice, 0,
                    syncService.getDarkTextModeSummary(choice), 0, null, null, null, choice == mode, 58, null);
        }
        DialogSheet.DialogSheetBuilder.setSelectionListener$default(builder, true, false, new Picked(syncService), 3, null);
        return Unit.INSTANCE;
    }

    /** Saves the first picked mode; an empty selection changes nothing. */
    public static final class Picked extends FunctionBase implements Function1 {
        public final SyncService syncService;

        public Picked(SyncService syncService) {
            super(1);
            this.syncService = syncService;
        }

        @Override
        public Object invoke(Object arg) {
            Collection<?> picked = (Collection<?>) arg;
            for (Object choice : picked) {
                syncService.saveDarkTextMode((Integer) choice);
                break;
            }
            return Unit.INSTANCE;
        }
    }
}
