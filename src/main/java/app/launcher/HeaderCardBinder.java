/*
 * Binds one adapter item view. It finds a wrapper and its header, content, icon and arrow views,
 * makes the wrapper fully transparent and collapses the content and arrow. It then launches a
 * coroutine in the adapter's scope that runs the notification preview loader with those views and
 * the checker's host. invoke returns at once, so the views are filled in later by the loader.
 */
package app.launcher;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import dralalio.launcher.R;

public final class HeaderCardBinder extends Lambda implements Function2 {
    public final NotificationAccessChecker this$0;

    public HeaderCardBinder(NotificationAccessChecker NotificationAccessChecker) {
        // Arity 2 matches the two-argument invoke below.
        super(2);
        this.this$0 = NotificationAccessChecker;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        DialogScope $this$adapter = (DialogScope) obj;
        View itemView = (View) obj2;
        ViewGroup viewGroup = (ViewGroup) itemView.findViewById(R.id.content_wrapper);
        TextView headerTextView = (TextView) viewGroup.findViewById(R.id.header_text_view);
        AppCompatTextView contentTextView = (AppCompatTextView) viewGroup.findViewById(R.id.content_text_view);
        ImageView iconImageView = (ImageView) viewGroup.findViewById(R.id.icon_image_view);
        View arrowView = viewGroup.findViewById(R.id.expand_arrow);
        // The wrapper starts fully transparent, and this method never raises its alpha again.
        viewGroup.setAlpha(0.0f);
        // The content text and arrow take no space until the loader decides to show them.
        contentTextView.setVisibility(View.GONE);
        arrowView.setVisibility(View.GONE);
        // The coroutine's own scope argument is ignored. Only the continuation is passed on to the
        // loader, along with the captured views.
        BuildersKt.launch($this$adapter.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> NotificationPreviewLoaderKt.loadNotificationPreview(this.this$0, this.this$0.getHost(), iconImageView, headerTextView, viewGroup, contentTextView, arrowView, c));
        return Unit.INSTANCE;
    }
}
