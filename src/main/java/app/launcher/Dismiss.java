package app.launcher;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The changelog dialog's dismiss button: the entry counts as shown, so the next newer entry (if
 * any) comes up instead of this one.
 */
public final class Dismiss implements Function2<DialogScope, View, Unit> {
    public final HomePromptController.ChangelogEntry entry;

    public Dismiss(HomePromptController.ChangelogEntry entry) {
        this.entry = entry;
    }

    @Override
    public Unit invoke(DialogScope dialog, View view) {
        entry.onShown(true);
        return Unit.INSTANCE;
    }
}
