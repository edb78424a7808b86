package app.launcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

/**
 * A part of a screen that loads its content in a coroutine and can be told to load it again:
 * refresh() puts it back into its loading state at once, and load() then fetches and shows the
 * content on the host's scope.
 */
public abstract class PaddingHost {
    /** The scope the loading runs in. */
    public final CoroutineScope scope;

    protected PaddingHost(CoroutineScope scope) {
        this.scope = scope;
    }

    /** Shows the loading state again in place of what is shown now. */
    public abstract void refresh();

    /** Loads the content and shows it; a suspending call, resumed through continuation. */
    public abstract Object load(Continuation<? super Unit> continuation);

    /** The listener of the host's retry button: its clicks refresh the owner. */
    public static final class Listener {
        public final PaddingHost owner;

        public Listener(PaddingHost owner) {
            this.owner = owner;
        }
    }
}
