/*
 * Fills the shortcut preview layout of the confirmation dialog. The label is set immediately from
 * a wrapper around the requested ShortcutInfo. The icon is loaded later by LoadShortcutCoroutine,
 * so the text can appear before the image.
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
import app.launcher.LabelFormatter;
import app.launcher.ShortcutWrapper;
import kotlin.Unit;

public final class ShortcutPreviewBinder extends FunctionBase implements Function2 {
    public ShortcutPreviewBinder(AddItemActivity activity) {
        super(2);
        this.activity = activity;
    }

    public final AddItemActivity activity;

    @Override
    public Object invoke(Object _s, Object _v) {
        // The launcher component provides LauncherApps for the wrapper and is also passed to the
        // icon coroutine.
        var scope = activity.getLauncherComponent();
        var view = (View) _v;
        AppCompatImageView imageView = view.findViewById(R.id.icon_image_view);
        TextView textView = view.findViewById(R.id.content_text_view);
        // Wraps the pending ShortcutInfo with the launcher component, so the label and icon come
        // from the requested shortcut.
        var wrapper = new ShortcutWrapper(scope, scope.getLauncherApps(), activity.pinItemRequest.getShortcutInfo());
        textView.setText(LabelFormatter.Default.format(wrapper));
        // The coroutine is launched on the activity's scope, so icon loading belongs to the
        // activity rather than to the launcher component.
        BuildersKt.launch(activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadShortcutCoroutine(imageView, scope, wrapper, null));
        return Unit.INSTANCE;
    }
}
