/*
 * A two-argument callback that takes a DialogScope and an inflated view. It finds the content
 * wrapper, header text and icon views, and makes the wrapper fully transparent. It then launches a
 * TextCyclingAnimation for those views, with the launcher icons and icon presenter, on the
 * dialog's coroutine scope, and returns Unit without waiting for it.
 */
package app.launcher;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class HeaderBinder extends AbstractLambda implements Function2 {
   public final TintedLauncherIcons launcherIcons;
   public final CustomIconPresenter iconPresenter;

   public HeaderBinder(TintedLauncherIcons launcherIcons, CustomIconPresenter iconPresenter) {
      super(2);
      this.launcherIcons = launcherIcons;
      this.iconPresenter = iconPresenter;
   }

   @Override
   public Object invoke(Object scope, Object view) {
      DialogScope state = (DialogScope) scope;
      View root = (View) view;
      View contentWrapper = root.findViewById(dralalio.launcher.R.id.content_wrapper);
      TextView headerText = (TextView)root.findViewById(dralalio.launcher.R.id.header_text_view);
      ImageView icon = (ImageView)root.findViewById(dralalio.launcher.R.id.icon_image_view);
      contentWrapper.setAlpha(0.0F);
      // The animation runs on the dialog's scope, so its lifetime follows that scope rather than
      // this call.
      BuildersKt.launch(state.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new TextCyclingAnimation(contentWrapper, headerText, icon, launcherIcons, iconPresenter).play(c));
      return Unit.INSTANCE;
   }
}
