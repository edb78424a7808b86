/*
 * Fills the widget preview layout of the confirmation dialog. It resolves the provider info of the
 * pending request and passes it, with the image and text views, to LoadWidgetPreviewCoroutine.
 * Unlike the shortcut preview, no text is set synchronously here.
 */
package dralalio.launcher.shortcut;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import dralalio.launcher.R;

import app.launcher.ItemComponent;
import kotlin.jvm.functions.Function2;
import app.launcher.FunctionBase;
import kotlin.Unit;

public final class WidgetPreviewBinder extends FunctionBase implements Function2 {
    public WidgetPreviewBinder(AddItemActivity activity) {
        super(2);
        this.activity = activity;
    }

    public final AddItemActivity activity;

    @Override
    public Object invoke(Object _s, Object _v) {
        var scope = activity.getLauncherComponent();
        var view = (View) _v;
        AppCompatImageView imageView = view.findViewById(R.id.icon_image_view);
        TextView textView = view.findViewById(R.id.content_text_view);
        var request = activity.pinItemRequest;
        // The provider info is looked up with the activity as the Context, and the result goes
        // straight to the coroutine.
        var provider = request.getAppWidgetProviderInfo(activity);
        BuildersKt.launch(activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadWidgetPreviewCoroutine(imageView, textView, activity, provider, scope, null));
        return Unit.INSTANCE;
    }
}
