package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.lang.ref.WeakReference;
import java.util.Collection;

import dralalio.launcher.R;

/**
 * Fills the background colour sheet: one radio choice per mode (0 automatic, 1 light, 2 dark, 3
 * hybrid from API 28), the current {@link #mode} checked, and saves the picked mode when the sheet
 * closes. {@link #reference} is the reference loaded for the dialog by its caller.
 */
public final class BackgroundColorCallback extends AbstractLambda implements Function1 {
    public final SyncService syncService;
    public final int mode;
    public final WeakReference reference;

    public BackgroundColorCallback(SyncService syncService, int mode, WeakReference reference) {
        super(1);
        this.syncService = syncService;
        this.mode = mode;
        this.reference = reference;
    }

    @Override
    public Object invoke(Object obj) {
        DialogSheet.DialogSheetBuilder builder = (DialogSheet.DialogSheetBuilder) obj;
        builder.setTitle(R.string.pref_background_color_mode);
        int[] modes = ApiLevels.isAtLeastApi28 ? new int[]{0, 1, 2, 3} : new int[]{0, 1, 2};
        for (int value : modes) {
            DialogSheet.DialogSheetBuilder.addRadioSelection$default(builder, value, 0,
                    syncService.getDarkBackgroundModeSummary(value), 0, null, null, null, value == mode, 120, null);
        }
        DialogSheet.DialogSheetBuilder.setSelectionListener$default(builder, false, false, new Function1<Collection<?>, Unit>() {
            @Override
            public Unit invoke(Collection<?> selection) {
                for (Object key : selection) {
                    if (key instanceof Integer && (Integer) key != mode) {
                        syncService.setDarkBackgroundMode((Integer) key);
                    }
                }
                return Unit.INSTANCE;
            }
        }, 1, null);
        return Unit.INSTANCE;
    }
}
