/*
 * Configures the alert for adding a custom font with a title, a rich-text message that ends in a
 * clickable learn-more link to a help article, and buttons chosen by whether the font manager's
 * settings state allows custom fonts. When they are allowed, the primary button starts
 * PickFontAction. Otherwise applyContent fills the dialog from the settings instead. A cancel
 * button with no action is added in both cases.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.text.SpannableStringBuilder;

import dralalio.launcher.R;

public final class FontDialogAction extends AbstractLambda implements Function1 {
    public final FontManager host;

    public FontDialogAction(FontManager fontManager) {
        super(1);
        this.host = fontManager;
    }

    @Override
    public Object invoke(Object dialog) {
        boolean allowsOverlap;
        DialogBuilder.Builder alertDialogFragment = (DialogBuilder.Builder) dialog;
        alertDialogFragment.setTitle(R.string.font_add_custom_font);
        alertDialogFragment.richTextEnabled = true;
        FontManager $this$addFontAfterCheck = this.host;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(alertDialogFragment.context.getString(R.string.font_add_custom_font_summary));
        builder.append(' ');
        int $this$appendSpanned$iv = R.string.button_learn_more;
        Context context = alertDialogFragment.context;
        UrlOpener urlOpener = new UrlOpener(context, "https://help.app.example/article/79-custom-fonts");
        // The learn-more string is appended as a span that opens the help page through UrlOpener.
        SpannableUtils.appendSpanned(builder, context, $this$appendSpanned$iv, null, urlOpener, 4);
        alertDialogFragment.message = builder;
        // Needed so the span's click handler fires when the message is shown.
        alertDialogFragment.linksClickable = true;
        allowsOverlap = $this$addFontAfterCheck.getSettings().getState().fontAllowed;
        if (allowsOverlap) {
            DialogBuilder.Builder.setMessageAndButtons(alertDialogFragment, R.string.font_add_custom_font_button, 0, 0, true, new PickFontAction(this.host), 6);
        } else {
            DialogBuilder.Builder.applyContent(alertDialogFragment, this.host.getSettings(), false, true, 2);
        }
        alertDialogFragment.setSecondaryButton(R.string.button_cancel, null);
        return Unit.INSTANCE;
    }
}
