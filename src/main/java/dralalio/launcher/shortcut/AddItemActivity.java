/*
 * Takes a pin request that another app passes to the launcher as an intent extra, accepts it only
 * if it is a shortcut or app-widget request, and queues a confirmation dialog. The dialog's
 * content comes from a preview binder, and its buttons come from PinConfirmAction and
 * DismissFinisher. Those callbacks read and write this activity's public fields, so onCreate must
 * store the request before the dialog is queued. Destroying the activity dismisses the launcher's
 * current dialog.
 */
package dralalio.launcher.shortcut;

import app.launcher.ErrorReporter;

import kotlin.collections.CollectionsKt;

import android.content.pm.LauncherApps;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import dralalio.launcher.R;

import app.launcher.HostActivity;
import kotlin.jvm.functions.Function1;
import app.launcher.FunctionBase;
import app.launcher.DialogBuilder;
import kotlin.Unit;

import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.util.SwitchCaseException;
import dralalio.launcher.widget.WidgetManager;

public final class AddItemActivity extends HostActivity implements WidgetManager.WidgetHost {
    public ViewGroup rootView;

    /**
     * Set only in onCreate after validation. isRequestValid, the dialog configurator and the
     * binders use it without a null check, so they depend on onCreate having stored it.
     */
    public LauncherApps.PinItemRequest pinItemRequest;
    /**
     * Set to a new empty Bundle by PinConfirmAction when a widget is confirmed. Nothing in this
     * class reads it.
     */
    public Bundle widgetOptions;
    /**
     * No code in this class sets this flag. When it is true, onPause finishes the activity.
     */
    public boolean finishOnPause;
    /**
     * Starts as true, so closing the dialog ends the activity through DismissFinisher.
     * PinConfirmAction clears it for widget requests, so the activity stays alive while the widget
     * is added.
     */
    public boolean finishOnDismiss = true;

    // WidgetHost
    @Override
    public boolean isRequestValid() {
        // The system can invalidate the request after onCreate. In that case this reports the
        // error with a toast, finishes the activity and returns false, so callers must stop.
        var request = pinItemRequest;
        if (request.isValid()) {
            return true;
        }

        ErrorReporter.logWithToast(new RuntimeException("Pin request invalid"), this);
        finish();
        return false;
    }

    @Override
    public ViewGroup getRootView() {
        var v = rootView;
        if (v != null) return v;
        return null;
    }

    @Override
    public int getSystemUiFlags() {
        return 512;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The pattern-match cast below turns a missing extra, or one of any other type, into null.
        Parcelable parcelableExtra = getIntent().getParcelableExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST);
        LauncherApps.PinItemRequest request = parcelableExtra instanceof LauncherApps.PinItemRequest r ? r : null;
        // Only shortcut and app-widget requests are kept. Any other type goes down the same error
        // path as a missing request.
        if (request == null || !CollectionsKt.listOf(new Integer[]{LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT, LauncherApps.PinItemRequest.REQUEST_TYPE_APPWIDGET}).contains(request.getRequestType()))
            request = null;
        if (request == null) {
            ErrorReporter.logWithToast(new RuntimeException("Pin item request null"), this);
            finish();
            // Returning here means a rejected request never sets a theme, inflates a layout or
            // queues a dialog.
            return;
        }
        pinItemRequest = request;
        // The theme is applied before setContentView so that the layout inflates with it.
        setTheme(getLauncherComponent().wallpaperController.getSettingsThemeRes());
        setContentView(R.layout.empty_activity);
        rootView = findViewById(R.id.root_view);
        // Fills in the confirmation dialog for the pending pin request
        final class DialogConfigurator extends FunctionBase implements Function1 {
            @Override
            public Object invoke(Object _s) {
                DialogBuilder.Builder builder = (DialogBuilder.Builder) _s;
                builder.setTitle(R.string.app_options_add_to_home_screen);
                // Confirming runs PinConfirmAction, while closing the dialog by any means runs
                // DismissFinisher.
                DialogBuilder.Builder.setMessageAndButtons(builder, R.string.button_okay, 0, 0, false, new PinConfirmAction(AddItemActivity.this), 14);
                builder.setSecondaryButton(R.string.button_cancel, null);
                builder.setOnClosed(new DismissFinisher(AddItemActivity.this));
                var request = pinItemRequest;
                // The request type selects both the preview layout and the binder that fills it.
                // Because onCreate filters the type, the default branch cannot be reached.
                switch (request.getRequestType()) {
                    case LauncherApps.PinItemRequest.REQUEST_TYPE_APPWIDGET -> {
                        var binder = new WidgetPreviewBinder(AddItemActivity.this);
                        builder.layoutRes = R.layout.dialog_content_widget_preview;
                        builder.contentCallback = binder;
                    }
                    case LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT -> {
                        var binder = new ShortcutPreviewBinder(AddItemActivity.this);
                        builder.layoutRes = R.layout.dialog_content_shortcut_preview;
                        builder.contentCallback = binder;
                    }
                    default -> throw new SwitchCaseException(request.getRequestType());
                }
                return Unit.INSTANCE;
            }

            public DialogConfigurator() {
                super(1);
            }
        }
        // The dialog goes through the launcher's shared dialog manager instead of being shown
        // directly. The configurator supplies its title, buttons and content.
        getLauncherComponent().dialogManager.enqueueNewDialog(true, false, 5, new DialogConfigurator());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the current dialog keeps it from outliving the activity that owns its
        // callbacks.
        getLauncherComponent().dialogManager.dismissCurrent(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (finishOnPause) finish();
    }

    @Override
    public int getLayoutMode() {
        return 5;
    }
}
