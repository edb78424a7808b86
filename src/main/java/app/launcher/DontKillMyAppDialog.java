/*
 * Sets up a dialog builder that tells the user background work was stopped and links to the
 * dontkillmyapp.com page for the device maker. invoke takes the builder, sets its title, message
 * and two buttons, and returns Unit. INSTANCE is a shared instance with no state of its own.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.os.Build;

import java.util.Locale;

import dralalio.launcher.R;

public final class DontKillMyAppDialog extends FunctionBase implements Function1 {
    public static final DontKillMyAppDialog INSTANCE = new DontKillMyAppDialog();

    @Override
    public Object invoke(Object p1) {
        DialogBuilder.Builder $this$show = (DialogBuilder.Builder) p1;
        $this$show.setTitle(R.string.accessibility_service_broken_title);
        String[] list = new String[]{"huawei", "samsung", "oneplus", "xiaomi", "meizu", "asus", "wiko", "lenovo", "oppo", "nokia", "sony", "google", "htc"};
        // Lowercasing with Locale.ROOT keeps the match independent of the device locale. For
        // example "Samsung" becomes "samsung", so the page path is samsung, while a maker not in
        // the list gets the general page.
        String vendor = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        // Vendors without a dedicated page fall back to the general one
        String page = ArraysKt.contains(list, vendor) ? vendor : "general";
        String url = Intrinsics.stringPlus("https://dontkillmyapp.com/", page);
        String string = $this$show.context.getString(R.string.app_name_untranslated);
        // The message is the link text, then a newline, then the restart hint in parentheses.
        $this$show.message = new StringBuilder()
                .append($this$show.context.getString(R.string.dialog_notifications_broken_text_link, "dontkillmyapp.com", string))
                .append('\n').append('(')
                .append($this$show.context.getString(R.string.dialog_notifications_broken_text_restart))
                .append(')');
        $this$show.showToggle = false;
        // The primary button carries a LinkAction built from the vendor url.
        DialogBuilder.Builder.setMessageAndButtons(
                $this$show,
                R.string.dialog_notifications_broken_button_link,
                0,
                0,
                false,
                new LinkAction(url),
                14
        );
        // The Cancel button is given no handler (null).
        $this$show.setSecondaryButton(R.string.button_cancel, null);
        return Unit.INSTANCE;
    }

    public DontKillMyAppDialog() {
        // Arity 1 passed to FunctionBase matches the single builder parameter of invoke.
        super(1);
    }
}
