package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import dralalio.launcher.R;

/**
 * The dialog asking to hide an item from the app list: it explains that the app stays installed,
 * and its primary button adds the item to the app-list blacklist.
 */
public final class HideAppDialogAction extends FunctionBase implements Function1 {
    public final DataItem item;
    public final ActionScope host;

    public HideAppDialogAction(DataItem item, ActionScope host) {
        super(1);
        this.item = item;
        this.host = host;
    }

    @Override
    public Object invoke(Object arg) {
        DialogBuilder.Builder builder = (DialogBuilder.Builder) arg;
        builder.setTitle(item instanceof IntentShortcutItem ? R.string.app_options_app_list_blacklist_add_shortcut : R.string.app_options_app_list_blacklist_add);
        DialogBuilder.Builder.setMessageChecked(builder, R.string.app_options_app_list_blacklist_add_summary, false, 2);
        DialogBuilder.Builder.setMessageAndButtons(builder, R.string.app_options_app_list_blacklist_add, 0, 0, false, new HideAction(this), 14);
        builder.setSecondaryButton(R.string.button_cancel, null);
        return Unit.INSTANCE;
    }

    /** Adds the item to the app-list blacklist. */
    public static final class HideAction extends FunctionBase implements Function2 {
        public final HideAppDialogAction dialog;

        public HideAction(HideAppDialogAction dialog) {
            super(2);
            this.dialog = dialog;
        }

        @Override
        public Object invoke(Object dialogScope, Object view) {
            dialog.host.tree.appListBlacklist.add(dialog.item);
            return Unit.INSTANCE;
        }
    }
}
