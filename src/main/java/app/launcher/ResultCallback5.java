package app.launcher;

import com.google.android.gms.tasks.OnCompleteListener;

/**
 * A completion listener that can also be handed a finished task of this package's own kind.
 */
public interface ResultCallback5 extends OnCompleteListener {

    void accept(TaskImpl task);
}
