/*
 * Asks the user to confirm applying the package named by the packageName extra as the icon pack.
 * If the extra is missing, the package is unknown or it has no ApplicationInfo, onCreate shows an
 * error toast and finishes. Otherwise it themes itself, inflates an empty root and shows a dialog
 * configured by ApplyPackDialogAction. That action wires up the preview binding, an okay button
 * that applies the pack and a close callback; ApplyPackAction and IconPackFinishAction share one
 * BooleanRef.
 */
package dralalio.launcher.icon;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;

import app.launcher.HostActivity;
import kotlin.jvm.functions.Function1;
import app.launcher.FunctionBase;
import kotlin.jvm.internal.Ref;
import app.launcher.DialogBuilder;
import kotlin.Unit;

public final class ApplyIconPackActivity extends HostActivity {
    @Override
    public ViewGroup getRootView() {
        final var rootView = this.rootView;
        // Null before onCreate inflates the layout, and stays null when onCreate finished early.
        return rootView != null ? rootView : null;
    }

    public ViewGroup rootView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = this.getIntent().getStringExtra("packageName");
        if (packageName == null) {
            this.finishWithError();
        } else {
            PackageInfo packageInfo;
            try {
                // Flags 0 requests no extra data; an unknown package lands in the catch and
                // finishes with the error toast.
                packageInfo = this.getPackageManager()
                        .getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                this.finishWithError();
                return;
            }

            var appInfo = packageInfo.applicationInfo;
            if (appInfo == null) {
                this.finishWithError();
            } else {
                final var label = appInfo.loadLabel(this.getPackageManager());
                // The theme is set before setContentView so that the inflated layout picks it up.
                this.setTheme(this.getLauncherComponent().wallpaperController.getDetailsThemeRes());
                this.setContentView(R.layout.empty_activity);
                this.rootView = (ViewGroup) this.findViewById(R.id.root_view);

                // Starts true and is shared with ApplyPackAction, which sets it false when okay is
                // pressed, and with the close callback.
                final var progressFlag = new Ref.BooleanRef();
                progressFlag.element = true;

                final var toggleDialog = new DialogBuilder(
                        this,
                        true,
                        new ApplyPackDialogAction(label, this, appInfo, progressFlag, packageName, packageInfo)
                );
                DialogManager.showDialogDefaults(this.getLauncherComponent().dialogManager, toggleDialog, false, 5, 2);
            }
        }
    }

    /**
     * Shared exit for every failure path in onCreate.
     */
    public final void finishWithError() {
        Toast.makeText(this, this.getString(R.string.error_unknown), Toast.LENGTH_SHORT)
                .show();
        this.finish();
    }

    @Override
    public int getLayoutMode() {
        return 5;
    }

    @Override
    public int getSystemUiFlags() {
        return 512;
    }

    /**
     * Configuration callback that DialogBuilder invokes with its Builder to set the title,
     * content, buttons and close handling.
     */
    public static final class ApplyPackDialogAction extends FunctionBase implements Function1 {
        public final CharSequence label;
        public final ApplyIconPackActivity activity;
        public final ApplicationInfo appInfo;
        public final Ref.BooleanRef settings;
        public final String packageName;
        public final PackageInfo packageInfo;

        @Override
        public Object invoke(final Object p1) {
            final DialogBuilder.Builder builder;
            builder = (DialogBuilder.Builder) p1;
            builder.setTitle(R.string.icon_pack_apply);

            final var previewBinder = new IconPackPreviewAction(this.label, this.activity, this.appInfo);
            // The preview binder receives the inflated shortcut-preview layout and fills it with
            // the label and icon.
            builder.layoutRes = R.layout.dialog_content_shortcut_preview;
            builder.contentCallback = previewBinder;

            DialogBuilder.Builder.setMessageAndButtons(
                    builder,
                    R.string.button_okay,
                    0,
                    0,
                    false,
                    new ApplyPackAction(this.settings, this.packageName, this.label, this.packageInfo, this.activity),
                    14
            );
            // Cancel has no action, so closing the dialog that way leaves the flag true for
            // IconPackFinishAction.
            builder.setSecondaryButton(R.string.button_cancel, null);
            builder.setOnClosed(new IconPackFinishAction(this.settings, this.activity));
            return Unit.INSTANCE;
        }

        public ApplyPackDialogAction(
                final CharSequence label,
                final ApplyIconPackActivity activity,
                final ApplicationInfo appInfo,
                final Ref.BooleanRef settings,
                final String packageName,
                final PackageInfo packageInfo
        ) {
            super(1);
            this.label = label;
            this.activity = activity;
            this.appInfo = appInfo;
            this.settings = settings;
            this.packageName = packageName;
            this.packageInfo = packageInfo;
        }
    }
}
