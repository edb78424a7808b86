/*
 * Fills the apply dialog's preview: it sets the pack's label and loads its app icon asynchronously
 * through AppIconLoader.
 */
package dralalio.launcher.icon;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import dralalio.launcher.R;

import kotlin.jvm.functions.Function2;
import app.launcher.FunctionBase;
import kotlin.Unit;

public final class IconPackPreviewAction extends FunctionBase implements Function2 {
    public final CharSequence label;
    public final ApplyIconPackActivity activity;
    public final ApplicationInfo appInfo;

    @Override
    public Object invoke(final Object p1, final Object p2) {
        // The second argument is the inflated content view; the first argument is unused.
        final View view = (View) p2;
        final var iconImageView = (AppCompatImageView) view.findViewById(R.id.icon_image_view);
        final var labelTextView = (TextView) view.findViewById(R.id.content_text_view);

        labelTextView.setText(this.label);
        // Launched with the activity as the coroutine scope, so the icon loads after this returns
        // and the dialog can show before the image is set.
        BuildersKt.launch(activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AppIconLoader(iconImageView, this.appInfo, activity).load(continuation));
        return Unit.INSTANCE;
    }

    public IconPackPreviewAction(
            final CharSequence label,
            final ApplyIconPackActivity activity,
            final ApplicationInfo appInfo
    ) {
        super(2);
        this.label = label;
        this.activity = activity;
        this.appInfo = appInfo;
    }
}
