/*
 * Callback that receives a data item, a flag and an item-result callback.
 */
package app.launcher;

public interface ResultListener {
    void onResult(DataItem item, boolean flag, ItemResultCallback callback);
}
