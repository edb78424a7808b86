/*
 * Handles the confirm button of the pin dialog. A widget request keeps the activity alive, resets
 * widgetOptions and starts AddWidgetCoroutine on the launcher component. A shortcut request is
 * rechecked, accepted and handed to AcceptPinRequestCoroutine on the shortcuts scope, then the
 * launcher's home screen is brought up.
 */
package dralalio.launcher.shortcut;

import app.launcher.ErrorReporter;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.os.Bundle;
import android.view.View;

import app.launcher.AcceptPinRequestCoroutine;
import app.launcher.AddWidgetCoroutine;
import app.launcher.DialogScope;
import kotlin.jvm.functions.Function2;
import app.launcher.FunctionBase;
import kotlin.Unit;

import dralalio.launcher.util.SwitchCaseException;

public final class PinConfirmAction extends FunctionBase implements Function2 {
    public PinConfirmAction(AddItemActivity activity) {
        super(2);
        this.activity = activity;
    }

    public final AddItemActivity activity;

    @Override
    public Object invoke(Object _s, Object _d) {
        var s = (DialogScope) _s;
        var d = (View) _d;
        var request = activity.pinItemRequest;
        switch (request.getRequestType()) {
            case LauncherApps.PinItemRequest.REQUEST_TYPE_APPWIDGET -> {
                // This must be cleared so that DismissFinisher does not finish the activity, which
                // is passed to AddWidgetCoroutine.
                activity.finishOnDismiss = false;
                activity.widgetOptions = new Bundle();
                BuildersKt.launch(activity.getLauncherComponent(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddWidgetCoroutine(activity, null));
            }
            case LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT -> {
                var shortcuts = activity.getLauncherComponent().getShortcuts();
                var request_ = activity.pinItemRequest;
                // The request is checked again because it can become invalid while the dialog is
                // open. An invalid request is only logged, and the home intent below still runs.
                if (!request_.isValid()) {
                    ErrorReporter.logWithToast(new RuntimeException("Pin request invalid"), shortcuts.getContext());
                } else {
                    // accept() is called synchronously before AcceptPinRequestCoroutine is
                    // launched on the shortcuts component's own scope, not on the activity.
                    request_.accept();
                    BuildersKt.launch(shortcuts.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AcceptPinRequestCoroutine(shortcuts, request_, null));
                }
                // Go back to the launcher's home screen
                activity.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(activity.getPackageName()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), ActivityOptions.makeCustomAnimation(activity, 0, android.R.anim.fade_out).toBundle());
            }
            // onCreate only admits the two handled types, so this branch cannot be reached.
            default -> throw new SwitchCaseException(request.getRequestType());
        }
        return Unit.INSTANCE;
    }
}
