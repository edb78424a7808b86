/*
 * Opens the system notification settings screen with the notification_badging key, launched from
 * the clicked view, then records an analytics action. Launch failures become a toast instead of
 * propagating, and an unexpected failure is also passed to ErrorLogger. The analytics action is
 * tracked whether or not the launch succeeded.
 */
package app.launcher;

import kotlin.Unit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import dralalio.launcher.R;

import java.util.Objects;

public final class NotificationSettingsAction2 extends FunctionBase implements SuspendFunction {
    public final NotificationAccessChecker accessChecker;

    public NotificationSettingsAction2(NotificationAccessChecker notificationAccessChecker) {
        // Arity 2 matches invoke taking the screen and the clicked view.
        super(2);
        this.accessChecker = notificationAccessChecker;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        BaseScreen baseActivity = (BaseScreen) obj;
        View view = (View) obj2;
        
        NotificationSettings.Companion companion = NotificationSettings.Companion;
        Context context = baseActivity.context;
        Objects.requireNonNull(companion);
        Intent intent = new Intent("android.settings.NOTIFICATION_SETTINGS");
        IntentUtils.putSettingKey(intent, "notification_badging");
        IntentUtils.addLaunchFlags(intent, false);
        // The view's rectangle from getMarginRect is given as the source bounds the launch starts
        // from.
        intent.setSourceBounds(ViewUtilsKt.getMarginRect(view));
        ActivityOptionsHelper activityOptionsHelper = ActivityOptionsHelper.INSTANCE;
        Bundle options = activityOptionsHelper.makeOptions(view);
        // When no options can be made from the view, defaults built from the context are used
        // instead.
        if (options == null) {
        
            options = activityOptionsHelper.makeDefaultOptions(context);
        }
        try {
            context.startActivity(intent, options);
            
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(context, context.getString(R.string.error_app_not_available), 0).show();

        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.error_unknown), 0).show();
            
            ErrorLogger.logException(e, null);
        }

        this.accessChecker.getHost().analytics.trackAction("notif_badging_dialog_positive");

        return Unit.INSTANCE;
    }
}
