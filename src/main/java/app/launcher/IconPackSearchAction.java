/*
 * Click handler that opens an app-store search for the localized icon-pack label. It launches with
 * options built from the clicked view and reports any launch failure in a short toast.
 */
package app.launcher;

import kotlin.Unit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public final class IconPackSearchAction
   extends FunctionBase
   implements SuspendFunction {
  public static final IconPackSearchAction INSTANCE = new IconPackSearchAction();

  @Override
  public final Object invoke(Object $this$handleClick, Object view)
  {
    ItemComponent $this$unscoped = (ItemComponent)$this$handleClick;
    View it = (View)view;
    String str = $this$unscoped.context.getString(dralalio.launcher.R.string.pref_icon_pack);
    // Uri.encode escapes spaces and reserved characters so the label forms one query value, and
    // c=apps is appended as a further parameter.
    String str1 = "market://search?q=" + Uri.encode(str) + "&c=apps";
    Context context = $this$unscoped.context;
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str1));
    IntentUtils.addLaunchFlags(intent, false);
    Bundle options = ActivityOptionsHelper.INSTANCE.makeOptions(it);
    // When makeOptions returns null for the view, the options come from the context instead.
    if (options == null)
    {
      ActivityOptionsHelper bundle1 = ActivityOptionsHelper.INSTANCE;
      options = bundle1.makeDefaultOptions(context);
    }
    try
    {
      Bundle bundle = options;
      context.startActivity(intent, bundle);
    }
    catch (ActivityNotFoundException e)
    {
      // Raised when no installed activity handles the market URI, so the not-available message is
      // shown.
      Toast.makeText(context, context.getString(dralalio.launcher.R.string.error_app_not_available), 0).show();
    }
    catch (Exception e)
    {
      // Any other launch failure shows a generic message and is passed to ErrorLogger.
      Toast.makeText(context, context.getString(dralalio.launcher.R.string.error_unknown), 0).show();
      ErrorLogger.logException(e, null);
    }
    return Unit.INSTANCE;
  }

  public IconPackSearchAction()
  {
    super(2);
  }
}
