package app.launcher;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Coroutine body that loads the icon of a sheet option row: it runs the option's icon loader with
 * the row's context, keeps the drawable on the option so a rebind shows it at once, and puts it
 * in the row's icon view.
 */
public final class IconLoadBlock extends SuspendLambdaBase implements TwoArgFunction<Object, Object, Object> {
    public final SheetAdapter.OptionItem<?> item;
    public final ImageView iconView;
    public final SheetAdapter<?> adapter;
    public int label;

    public IconLoadBlock(SheetAdapter.OptionItem<?> item, ImageView iconView, SheetAdapter<?> adapter, Continuation<? super IconLoadBlock> completion) {
        super(2, (Continuation) completion);
        this.item = item;
        this.iconView = iconView;
        this.adapter = adapter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object icon;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                icon = this.item.iconLoader.invoke(this.iconView.getContext(), this);
                if (icon == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                icon = result;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        Drawable drawable = (Drawable) icon;
        // The option keeps the loaded icon, so binding it again shows it without a new load.
        this.item.icon = drawable;
        this.item.hasIcon = true;
        this.iconView.setImageDrawable(drawable);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new IconLoadBlock(this.item, this.iconView, this.adapter, (Continuation<? super IconLoadBlock>) completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((IconLoadBlock) (Object) create(p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
