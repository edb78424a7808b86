/*
 * Binds a shortcut item to a row view. It is invoked with a coroutine scope and the view, starts a
 * coroutine that loads the item's icon into the row's image view, and sets the row's title text at
 * once. It returns Unit, as a Kotlin function would.
 */
package app.launcher;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import kotlin.Unit;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public final class ItemBinder extends FunctionBase implements SuspendFunction {
    public final IntentShortcutItem item;

    public ItemBinder(IntentShortcutItem intentShortcutItem) {
        super(2);
        this.item = intentShortcutItem;
    }

    @Override
    public Object invoke(Object contextArg, Object viewArg) {
        // The first argument must be an ItemComponent, which serves as the coroutine scope; the
        // second must be the inflated row containing both view ids.
        ItemComponent appContext = (ItemComponent) contextArg;
        View view = (View) viewArg;
        AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(dralalio.launcher.R.id.icon_image_view);
        TextView textView = (TextView) view.findViewById(dralalio.launcher.R.id.content_text_view);
        // The icon load is launched with the default start and the empty context, so the title
        // below is set without waiting for the icon.
        BuildersKt.launch(appContext, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new LoadIconJob(this.item, view, appCompatImageView).run(c));
        textView.setText(this.item.getTitle());
        return Unit.INSTANCE;
    }
}
