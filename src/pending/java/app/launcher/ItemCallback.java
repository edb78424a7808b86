/*
 * Callback taking CallbackData through accept, plus a no-argument onSelected.
 */
package app.launcher;

public interface ItemCallback
        extends com.google.android.gms.common.api.bxpawa1BpGomqkLVayKB51MRVE.eMdKPU8QZWDdALBJdmhacsmqjoZ {
    void accept(CallbackData data);

    void onSelected();
}
