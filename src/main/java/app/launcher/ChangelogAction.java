package app.launcher;

import android.view.View;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Builds the home prompt of one changelog entry: a line about what changed in that version and a
 * "learn more" button that shows the details. The details are a dialog or an article.
 */
public abstract class ChangelogAction extends FunctionBase implements SuspendFunction {
    public final HomePromptController controller;
    public final int textRes;

    protected ChangelogAction(HomePromptController controller, int textRes) {
        super(2);
        this.controller = controller;
        this.textRes = textRes;
    }

    @Override
    public Object invoke(Object entryArg, Object builderArg) {
        final HomePromptController.ChangelogEntry entry = (HomePromptController.ChangelogEntry) entryArg;
        Prompt.Builder builder = (Prompt.Builder) builderArg;
        Function2<Prompt, View, Unit> showDetails = (prompt, view) -> {
            showDetails(entry, view);
            return Unit.INSTANCE;
        };
        return new Prompt(builder, this.textRes, null, R.string.button_learn_more, null, R.drawable.ic_star, showDetails);
    }

    /** Shows what changed, from the prompt's button. */
    protected abstract void showDetails(HomePromptController.ChangelogEntry entry, View view);

    /** Queues a dialog built by builder. */
    protected final void showDialog(Function1<?, Unit> builder) {
        this.controller.host.dialogManager.enqueueNewDialog(true, false, 0, (Function1) builder);
    }
}
