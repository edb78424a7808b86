package app.launcher;

/** Follow-up handed along with an item's result; called once the receiver is done with it. */
public interface ItemResultCallback {
    void onComplete();
}
