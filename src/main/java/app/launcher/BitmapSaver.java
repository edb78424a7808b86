/*
 * Coroutine body that saves a bitmap under a file name through FileStore and yields true, or false
 * if saving throws any Exception. create() and invoke() each build a fresh instance bound to the
 * given completion, carrying over the store, name and bitmap. invoke() then runs the body at once.
 */
package app.launcher;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.graphics.Bitmap;

public final class BitmapSaver extends SuspendLambdaBase implements SuspendFunction<Object, Object, Object> {
    public final FileStore fileStore;
    public final String $fileName;
    public final Bitmap $bitmap;

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure delivered as the resumed result is rethrown here before any file work starts.
        ResultKt.throwOnFailure(obj);
        try {
            FileStore.save(this.fileStore, this.$fileName, new BitmapSaver$PngWriter(this.$bitmap));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation completion = (Continuation) obj2;
        // Starts the new instance with Unit as its initial result, so throwOnFailure passes.
        return new BitmapSaver(this.fileStore, this.$fileName, this.$bitmap, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new BitmapSaver(this.fileStore, this.$fileName, this.$bitmap, (Continuation) completion);
    }

    public BitmapSaver(FileStore fileStore, String str, Bitmap bitmap, Continuation<? super BitmapSaver> continuation) {
        super(2, (Continuation) continuation);
        this.fileStore = fileStore;
        this.$fileName = str;
        this.$bitmap = bitmap;
    }
}
