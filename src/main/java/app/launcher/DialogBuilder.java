/*
 * Builds a fixed dialog description by handing a fresh Builder to a caller-supplied function and
 * then copying the builder's texts, flags, icon and callbacks into final fields. The builder's
 * static helpers fill groups of fields at once and decode a mask of defaulted arguments. The
 * enable and disable helpers attach the two click actions to the primary and secondary buttons.
 * createScreen turns the finished description into a DialogScope, and the stored callbacks receive
 * that scope as their first argument. A title must be set inside the builder function or
 * construction fails.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.StringRes;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogButton;

public class DialogBuilder extends BaseDialog
{
    /**
     * Never null once construction succeeds, because the constructor throws before this assignment
     * when the builder left it unset.
     */
    public final CharSequence title;
    public final CharSequence message;
    public final CharSequence buttonText;
    public final CharSequence primaryText;
    public final CharSequence subtitle;
    public final CharSequence tertiaryText;
    public final boolean cancelable;
    public final boolean showToggle;
    public final Drawable icon;
    public final Function2<DialogScope, View, Unit> contentCallback;
    public final Function2<DialogScope, View, Unit> primaryAction;
    public final Function2<DialogScope, View, Unit> secondaryAction;
    public final Function2<DialogScope, DialogButton, Unit> onClosed;
    public final Function3<DialogScope, Context, Continuation<? super Drawable>, Object> iconLoader;
    public final boolean isChecked;
    public final boolean autoDismiss;
    public final int layoutRes;
    /**
     * True only if applyContent or setEnabledToggle ran on the builder; both set it before filling
     * their buttons.
     */
    public final boolean wasBuilt;

    /**
     * The builder function runs to completion before any field is read, so setters may be called
     * in any order. Unchecked casts then narrow each callback's wildcard types to the exact types
     * stored here.
     */
    public DialogBuilder(Context context, boolean isChecked, Function1<? super Builder, Unit> builderFn)
    {
        // Taken from the constructor argument rather than from the builder.
        this.isChecked = isChecked;
        final Builder builder = new Builder(context);
        builderFn.invoke(builder);
        // Checked right after the builder function returns: a missing title throws
        // IllegalStateException and no dialog exists, while every other text and callback may stay
        // null.
        if(builder.title == null) throw new IllegalStateException("Title cannot be null");
        this.title = builder.title;
        this.message = builder.message;
        this.primaryAction = (Function2<DialogScope, View, Unit>) builder.primaryAction;
        this.secondaryAction = (Function2<DialogScope, View, Unit>) builder.secondaryCallback;
        this.onClosed = (Function2<DialogScope, DialogButton, Unit>) builder.onClosed;
        this.primaryText = builder.primaryButtonText;
        this.subtitle = builder.subtitle;
        this.tertiaryText = builder.tertiaryText;
        this.cancelable = builder.cancelable;
        this.buttonText = builder.buttonText;
        this.icon = builder.icon;
        this.iconLoader = (Function3<DialogScope, Context, Continuation<? super Drawable>, Object>) (Function3) builder.iconLoader;
        this.autoDismiss = builder.autoDismiss;
        this.showToggle = builder.showToggle;
        this.layoutRes = builder.layoutRes;
        this.contentCallback = (Function2<DialogScope, View, Unit>) builder.contentCallback;
        this.wasBuilt = builder.wasBuilt;
    }

    @Override
    public BaseScreen<? extends BaseDialog> createScreen(ScreenHostContext context)
    {
        // Each call creates a new DialogScope bound to the given host context and to this
        // description.
        return new DialogScope(context, this);
    }

    // The static helpers take a bit mask as last argument: a set bit means the matching argument falls back to its default.
    public static final class Builder
    {
        public final Context context;
        public boolean cancelable;
        public boolean autoDismiss;
        public boolean showToggle;
        /**
         * Zero until a setter runs; the static setLayout always replaces it with the shared
         * animation layout.
         */
        public int layoutRes;
        public boolean wasBuilt;
        public CharSequence title;
        public CharSequence message;
        public CharSequence primaryButtonText;
        public CharSequence subtitle;
        public CharSequence tertiaryText;
        public CharSequence buttonText;
        public Drawable icon;
        public Function2<? super DialogScope, ? super View, Unit> primaryAction;
        public Function2<? super DialogScope, ? super View, Unit> secondaryCallback;
        public Function2<? super DialogScope, ? super View, Unit> contentCallback;
        public Function2<? super DialogScope, ? super DialogButton, Unit> onClosed;
        public Function3<? super DialogScope, ? super Context, ? super Continuation<? super Drawable>, ? extends Object> iconLoader;

        public Builder(Context context)
        {
            this.context = context;
            // autoDismiss is the only field given a non-default start value; the other flags start
            // false and the texts and callbacks start null.
            this.autoDismiss = true;
        }

        /**
         * Fills the secondary slot, not primaryAction. isSubscribed true gives the button_disable
         * label and false gives button_keep_disabled, and clickAction becomes the secondary
         * callback.
         */
        public final void setPrimaryButton(boolean isSubscribed, final Function2<? super DialogScope, ? super View, Unit> clickAction)
        {
            this.setSecondaryButton(isSubscribed ? R.string.button_disable : R.string.button_keep_disabled, clickAction);
        }

        public final void setTitle(@StringRes int resId)
        {
            // Resolves the text at once through the builder's context; getText returns a
            // CharSequence, so any styling in the string resource is kept.
            this.title = this.context.getText(resId);
        }

        public final void setOnClosed(Function2<? super DialogScope, ? super DialogButton, Unit> callback)
        {
            // Only one close callback may be registered per builder: a second call throws
            // IllegalArgumentException and leaves the first callback in place.
            final boolean checkIsNull = this.onClosed == null;
            if(!checkIsNull) throw new IllegalArgumentException("Another onDialogClosed callback was already registered");
            this.onClosed = callback;
        }

        public final void setSecondaryButton(@StringRes int resId, Function2<? super DialogScope, ? super View, Unit> callback)
        {
            // Overwrites any earlier label and callback. Whichever call ran last among this,
            // setMessage, setPrimaryButton, setNegativeButton and setEnabledToggle decides the
            // secondary button.
            this.buttonText = this.context.getText(resId);
            this.secondaryCallback = callback;
        }

        public static void applyContent(Builder builder, DialogBuilderHelper builderHelper, boolean isSubscribed, boolean cancelable, int defaults)
        {
            // Bit 2 forces subscribed to false and bit 4 makes the dialog non-cancelable; with
            // mask 0 both arguments pass through unchanged.
            final boolean subscribed = (defaults & 2) != 0 ? false : isSubscribed;
            final boolean isCancelable = (defaults & 4) != 0 ? false : cancelable;
            builder.wasBuilt = true;
            // The helper supplies the purchase button's title, subtitle and click handling. The
            // handling is wrapped to become the primary action, and the tertiary text is cleared
            // so text from an earlier setter does not remain.
            final DialogBuilderHelper.ButtonParams purchaseButton = builderHelper.buildPurchaseButton(subscribed, 4);
            final var title = purchaseButton.getTitle();
            final var subtitle = purchaseButton.getSubtitle();
            final var callback = new ButtonCallbackWrapper(purchaseButton);
            builder.primaryButtonText = title;
            builder.subtitle = subtitle;
            builder.tertiaryText = null;
            builder.cancelable = isCancelable;
            builder.primaryAction = callback;
        }

        public static void setMessageChecked(Builder builder, @StringRes int resId, boolean showToggle, int defaults)
        {
            // Only bit 2 is read, and it forces showToggle to false; the message has no default
            // and is always resolved from resId.
            final boolean toggle = (defaults & 2) != 0 ? false : showToggle;
            builder.message = builder.context.getText(resId);
            builder.showToggle = toggle;
        }

        // The callback argument is not used; the secondary callback is cleared.
        public static void setMessage(Builder builder, @StringRes int resId, Function2 callback, int defaults)
        {
            builder.buttonText = builder.context.getText(resId);
            builder.secondaryCallback = null;
        }

        // A resource id of 0 leaves the matching text unset.
        public static void setMessageAndButtons(Builder builder, @StringRes int titleRes, @StringRes int subtitleRes, @StringRes int tertiaryRes, boolean cancelable, Function2 callback, int defaults)
        {
            // Bit 2 drops the subtitle, bit 4 drops the tertiary text, bit 8 makes the dialog
            // non-cancelable and bit 0x10 drops the callback. Example: mask 0x18 keeps both texts
            // but makes the dialog non-cancelable and leaves no primary action.
            if ((defaults & 2) != 0) {
                subtitleRes = 0;
            }
            if ((defaults & 4) != 0) {
                tertiaryRes = 0;
            }
            final boolean isCancelable = (defaults & 8) != 0 ? false : cancelable;
            final Function2 action = (defaults & 0x10) != 0 ? null : callback;
            // The title has no default and is always resolved, so titleRes must name an existing
            // string.
            final CharSequence title = builder.context.getText(titleRes);
            final CharSequence subtitle = subtitleRes != 0 ? builder.context.getText(subtitleRes) : null;
            final CharSequence tertiaryText = tertiaryRes != 0 ? builder.context.getText(tertiaryRes) : null;
            // All five primary-side fields are assigned on every call, nulls included, so a call
            // replaces earlier primary settings rather than merging with them.
            builder.primaryButtonText = title;
            builder.subtitle = subtitle;
            builder.tertiaryText = tertiaryText;
            builder.cancelable = isCancelable;
            builder.primaryAction = action;
        }

        public static void setLayout(Builder builder, int resId, boolean horizontalSlide, boolean reverse, int defaults)
        {
            // Bit 2 turns horizontal sliding on rather than off, and bit 4 forces reverse to
            // false. With mask 6 the animation slides horizontally and runs forward whatever the
            // arguments say.
            final boolean slide = (defaults & 2) != 0 ? true : horizontalSlide;
            final boolean reversed = (defaults & 4) != 0 ? false : reverse;
            // resId goes only into the AnimationContent. layoutRes is always the shared animation
            // layout, and this AnimationContent becomes its content callback.
            AnimationContent animationContent = new AnimationContent(slide, reversed, resId);
            builder.layoutRes = R.layout.dialog_content_animation;
            builder.contentCallback = animationContent;
        }

        public static void setEnabledToggle(Builder builder, DialogBuilderHelper builderHelper, boolean isEnabled, boolean cancelable, Function1 viewUpdateCallback, Function2 onToggle, int defaults) {
            // Bit 4 makes the dialog non-cancelable and bit 8 drops viewUpdateCallback; no other
            // bit is read, so isEnabled and onToggle are always used.
            if ((defaults & 4) != 0) {
                cancelable = false;
            }
            if ((defaults & 8) != 0) {
                viewUpdateCallback = null;
            }
            builder.wasBuilt = true;
            // When pro is unlocked, both buttons act on the setting. Otherwise the primary button
            // becomes the purchase button and only the secondary button acts on the setting.
            if (builderHelper.getState().getProUnlocked()) {
                builder.setToggleButtons(isEnabled, viewUpdateCallback, onToggle);
            } else {
                // applyContent receives this method's cancelable in its subscribed position, and
                // mask 4 makes the dialog itself non-cancelable.
                applyContent(builder, builderHelper, cancelable, false, 4);
                final int secondaryTextRes = isEnabled ? R.string.button_disable : R.string.button_keep_disabled;
                // Example: isEnabled true gives the button_disable label, and a click calls
                // onToggle with false. isEnabled false gives button_keep_disabled, and a click
                // calls viewUpdateCallback.
                builder.setSecondaryButton(secondaryTextRes, new DialogBuilder$Builder$EnableClickAction(isEnabled, onToggle, viewUpdateCallback));
            }
        }

        public final void setToggleButtons(boolean isEnabled, final Function1<? super DialogScope, Unit> viewUpdateCallback, final Function2<? super DialogScope, ? super Boolean, Unit> onToggle)
        {
            // Example with isEnabled true: the primary reads button_keep_enabled and its
            // DisableClickAction calls viewUpdateCallback, while the secondary reads
            // button_disable and calls onToggle(false). With false: the primary reads
            // button_enable and calls onToggle(true), and the secondary reads button_keep_disabled
            // and calls viewUpdateCallback.
            final int primary = isEnabled ? R.string.button_keep_enabled : R.string.button_enable;
            final int secondary = isEnabled ? R.string.button_disable : R.string.button_keep_disabled;
            // Mask 14 is 2+4+8: the subtitle and tertiary text stay unset and the dialog becomes
            // non-cancelable, while bit 0x10 is clear, so the click action is kept.
            setMessageAndButtons(this, primary, 0, 0, false, new DialogBuilder$Builder$DisableClickAction(isEnabled, onToggle, viewUpdateCallback), 14);
            this.setSecondaryButton(secondary, new DialogBuilder$Builder$EnableClickAction(isEnabled, onToggle, viewUpdateCallback));
        }

        /** Whether the dialog's toggle starts checked. */
        public boolean isChecked;

        // Member forms of the defaulted setters, as Kotlin callers write them.
        public final void setMessageChecked(@StringRes int resId) {
            // Mask 0 keeps every argument, and the explicit false means this form always clears
            // showToggle.
            setMessageChecked(this, resId, false, 0);
        }

        public final void setMessageAndButtons(@StringRes int titleRes) {
            // Leaves the subtitle and tertiary text unset, keeps the dialog cancelable and clears
            // the primary action, so the primary button has a label but no action.
            setMessageAndButtons(this, titleRes, 0, 0, true, null, 0);
        }

        // ---- Members the Sesame integration dialog sets ----
        /** Whether the dialog shows a header image above its title. */
        public boolean showHeader;

        /** The image shown in the header when showHeader is set. */
        public Drawable headerImage;

        /** Whether links in the message can be clicked. */
        public boolean linksClickable;

        /** The negative button: the same slot as the secondary button, its label and action. */
        public final void setNegativeButton(@StringRes int resId, Function2<? super DialogScope, ? super View, Unit> callback) {
            // Replaces whatever secondary label and callback an earlier call set.
            setSecondaryButton(resId, callback);
        }

        // ---- Appended (h1, UsageDumpDialog): the text a share dialog hands on, and its transition ----
        /** The text that the dialog shows and its share button sends: its message. */
        public final CharSequence getShareText() {
            return message;
        }

        /**
         * Writes the message field, so this replaces a message set by setMessageChecked, and a
         * later message setter replaces this text.
         */
        public final void setShareText(CharSequence text) {
            message = text;
        }

        /** Whether the dialog opens with its own explicit transition rather than the default one. */
        public boolean explicitTransition;

        // Appended for RenameShortcutAction: the content layout as a property.
        /** The layout of the dialog's content. */
        public final int getLayout() {
            return layoutRes;
        }

        /**
         * Writes layoutRes directly and leaves contentCallback untouched, unlike the static
         * setLayout, which also fixes the layout to the animation one and installs an
         * AnimationContent.
         */
        public final void setLayout(int layout) {
            this.layoutRes = layout;
        }

        // Appended for FontDialogAction: the message as styled text.
        /** Whether the message is shown with its styling and spans rather than as plain text. */
        public boolean richTextEnabled;
    }
}
