/*
 * Builds a sheet dialog from a configuration callback. The constructor makes a DialogSheetBuilder,
 * passes it to the caller's init function, and then reads the builder's title, flags, listener and
 * item list into final fields. The builder collects SheetAdapter items (messages, subheaders,
 * buttons and option tiles) in the order they are added, and tags each item with the list index it
 * lands at. The static $default helpers fill omitted arguments according to a bit mask and then
 * call the real add or set method. createScreen hands the finished sheet to a LoadingSheet for
 * display.
 */
package app.launcher;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import kotlin.ResultKt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import dralalio.launcher.ui.ButtonDefaultBackground;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

/**
 * ItemId is the key type carried by option items; the selection listener receives a collection of
 * these keys.
 */
public class DialogSheet<ItemId> extends BaseDialog {
    public final Context context;
    public final CharSequence title;
    public final boolean cancelable;
    /**
     * This is the builder's own ArrayList, assigned rather than copied, so it holds exactly the
     * items added during init.
     */
    public final List<SheetAdapter.SheetItem> items;
    public final List<SheetAdapter.SheetItem> extraItems;
    public final Function1<Collection<? extends ItemId>, Unit> selectionListener;
    public final boolean animated;
    public final boolean multiSelect;
    public final boolean dismissOnTouchOutside;

    /**
     * The builder exists only during this call, and init must finish configuring it before any
     * field is read. The title is the one required value; every other setting falls back to the
     * builder's field defaults.
     */
    public DialogSheet(Context context, Function1<? super DialogSheet<ItemId>.DialogSheetBuilder, Unit> init) {
        this.context = context;
        DialogSheet<ItemId>.DialogSheetBuilder builder = createBuilder();
        init.invoke(builder);
        // If init never set a title, either directly or through setTitle, construction fails with
        // IllegalStateException and no sheet is produced.
        if (builder.title != null) {
            this.title = builder.title;
            this.cancelable = builder.cancelable;
            this.items = builder.items;
            // copied from the sheet that owns the builder
            DialogSheet<ItemId> owner = this;
            this.extraItems = owner.extraItems;
            // The builder stores the listener with a wildcard "? super" type, so it is cast
            // through the raw Function1 to fit this field's declared type.
            this.selectionListener = (Function1<Collection<? extends ItemId>, Unit>) (Function1) builder.selectionListener;
            this.animated = builder.animated;
            this.multiSelect = builder.multiSelect;
            this.dismissOnTouchOutside = builder.dismissOnTouchOutside;
        } else {
            throw new IllegalStateException("Title cannot be null".toString());
        }
    }

    /**
     * Builders are created through this method rather than directly in the constructor.
     */
    public DialogSheet<ItemId>.DialogSheetBuilder createBuilder() {
        return new DialogSheetBuilder(context);
    }

    @Override
    public BaseScreen<? extends BaseDialog> createScreen(ScreenHostContext host) {
        // Display is delegated to LoadingSheet, which receives both the host and this fully built
        // sheet.
        return new LoadingSheet<>(host, this);
    }

    /**
     * The fields are public and mutable while init runs. cancelable and animated start as true;
     * multiSelect and dismissOnTouchOutside start as false unless a setter changes them.
     */
    public class DialogSheetBuilder {
        public boolean dismissOnTouchOutside;
        public boolean multiSelect;
        public Function1<? super Collection<? extends ItemId>, Unit> selectionListener;
        public CharSequence title;
        public final Context context;
        public final List<SheetAdapter.SheetItem> items;
        public boolean cancelable = true;
        public boolean animated = true;

        public DialogSheetBuilder(Context context) {
            this.context = context;
            this.items = new ArrayList<>();
        }

        /**
         * Mask bits: 2 defaults titleResId to 0, 4 replaces the title with the text of titleResId,
         * 8 defaults subtitleResId to 0, 16 replaces the subtitle with that resource's text (or
         * null when the id is 0), 32 nulls the icon, 64 nulls the action, and 128 makes checked
         * false.
         */
        public static void addSwitchSelection$default(DialogSheet.DialogSheetBuilder parent, Object key, int titleResId, CharSequence titleText, int subtitleResId, CharSequence subtitle, Function2 iconFactory, Function2 action, boolean checked, int i, Object obj) {
            if ((i & 2) != 0) {
                titleResId = 0;
            }
            CharSequence charSequence = (i & 4) != 0 ? parent.context.getText(titleResId) : titleText;
            if ((i & 8) != 0) {
                subtitleResId = 0;
            }
            // Every value is already resolved at this point, so the helper is called with type 1
            // (switch) and mask 512. That mask only sets bit 512, which makes selectable default
            // to true; the selectable argument of false is ignored.
            addSelection$default(parent, 1, key, titleResId, charSequence, subtitleResId, (i & 16) != 0 ? subtitleResId == 0 ? null : parent.context.getText(subtitleResId) : subtitle, (i & 32) != 0 ? null : iconFactory, (i & 64) != 0 ? null : action, (i & 128) != 0 ? false : checked, false, 512, null);
        }

        /**
         * Bit 2 makes centered default to false. The resource id is always resolved with getText
         * before the message is added.
         */
        public static void addMessageResWithDefaults$default(DialogSheet.DialogSheetBuilder parent, int textRes, boolean centered, int i, Object obj) {
            boolean isCentered = (i & 2) != 0 ? false : centered;
            parent.addMessage(parent.context.getText(textRes), isCentered);
        }

        public static void addMessageWithDefaults$default(DialogSheet.DialogSheetBuilder parent, CharSequence text, boolean centered, int i, Object obj) {
            parent.addMessage(text, (i & 2) != 0 ? false : centered);
        }

        /**
         * The bit positions here are shifted one place compared with the single-type helpers,
         * because actionType comes first. Bit 1 is actionType and 2 is key, then 4 titleResId, 8
         * titleText, 16 subtitleResId, 32 subtitle, 64 iconFactory, 128 action, 256 checked and
         * 512 selectable.
         */
        public static void addSelection$default(DialogSheet.DialogSheetBuilder parent, int actionType, Object key, int titleResId, CharSequence titleText, int subtitleResId, CharSequence subtitle, Function2 iconFactory, Function2 action, boolean checked, boolean selectable, int i, Object obj) {
            // A non-null final argument means the helper was reached through a super call, and
            // this helper rejects that case.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addSelection");
            }
            int i3 = (i & 4) != 0 ? 0 : titleResId;
            CharSequence charSequence = (i & 8) != 0 ? parent.context.getText(i3) : titleText;
            if ((i & 16) != 0) {
                subtitleResId = 0;
            }
            // iconFactory is passed through unchanged, whatever bit 64 says. The action becomes
            // null only when bit 128 is set. For example, mask 512 keeps every given value and
            // forces selectable to true.
            parent.addSelection(actionType, key, charSequence, (i & 32) != 0 ? subtitleResId == 0 ? null : parent.context.getText(subtitleResId) : subtitle, iconFactory, (i & 128) == 0 ? action : null, (i & 256) != 0 ? false : checked, (i & 512) != 0 ? true : selectable);
        }

        /**
         * Bit 2 sets negativeTextResId to 0, and an id of 0 becomes a null negative label. Bit 4
         * drops the click action.
         */
        public static void addPositiveButtonRes$default(DialogSheet.DialogSheetBuilder parent, int positiveTextResId, int negativeTextResId, Function1 action, int i, Object obj) {
            if ((i & 2) != 0) {
                negativeTextResId = 0;
            }
            Function1 listener = (i & 4) != 0 ? null : action;
            parent.addPositiveButton(parent.context.getText(positiveTextResId), negativeTextResId != 0 ? parent.context.getText(negativeTextResId) : null, listener);
        }

        /**
         * This differs from setSelectionListener$default only in wrapping the listener in a
         * SelectionListenerWrapper before storing it. Omitted flags mean animated is true and
         * multiSelect is false.
         */
        public static void setSelectionListenerWithDefaults$default(DialogSheet.DialogSheetBuilder parent, boolean animated, boolean multiSelect, Function1 listener, int i, Object obj) {
            boolean isAnimated = (i & 1) != 0 ? true : animated;
            boolean isMultiSelect = (i & 2) != 0 ? false : multiSelect;
            parent.selectionListener = new SelectionListenerWrapper(listener);
            parent.animated = isAnimated;
            parent.multiSelect = isMultiSelect;
        }

        /**
         * This calls addSelection directly with type 4, so the bits keep the single-type layout.
         * Bit 128 forces checked to false, and bit 256 makes selectable true.
         */
        public static void addNoIndicatorSelection$default(DialogSheet.DialogSheetBuilder parent, Object key, int titleResId, CharSequence titleText, int subtitleResId, CharSequence subtitle, Function2 iconFactory, Function2 action, boolean checked, boolean selectable, int i, Object obj) {
            boolean notChecked = false;
            int i2 = (i & 2) != 0 ? 0 : titleResId;
            CharSequence charSequence = (i & 4) != 0 ? parent.context.getText(i2) : titleText;
            if ((i & 8) != 0) {
                subtitleResId = 0;
            }
            parent.addSelection(4, key, charSequence, (i & 16) != 0 ? subtitleResId == 0 ? null : parent.context.getText(subtitleResId) : subtitle, (i & 32) != 0 ? null : iconFactory, (i & 64) == 0 ? action : null, (i & 128) == 0 ? checked : notChecked, (i & 256) != 0 ? true : selectable);
        }

        /**
         * This uses the same mask layout as addSwitchSelection$default, but forwards with type 2,
         * which is the only type that marks the tile as single-choice.
         */
        public static void addRadioSelection$default(DialogSheet.DialogSheetBuilder parent, Object key, int titleResId, CharSequence titleText, int subtitleResId, CharSequence subtitle, Function2 iconFactory, Function2 action, boolean checked, int i, Object obj) {
            if ((i & 2) != 0) {
                titleResId = 0;
            }
            CharSequence charSequence = (i & 4) != 0 ? parent.context.getText(titleResId) : titleText;
            if ((i & 8) != 0) {
                subtitleResId = 0;
            }
            addSelection$default(parent, 2, key, titleResId, charSequence, subtitleResId, (i & 16) != 0 ? subtitleResId == 0 ? null : parent.context.getText(subtitleResId) : subtitle, (i & 32) == 0 ? iconFactory : null, (i & 64) != 0 ? null : action, (i & 128) != 0 ? false : checked, false, 512, null);
        }

        /**
         * This uses the same mask layout as addSwitchSelection$default, but forwards with type 3,
         * the checkbox tile.
         */
        public static void addCheckboxSelection$default(DialogSheet.DialogSheetBuilder parent, Object key, int titleResId, CharSequence titleText, int subtitleResId, CharSequence subtitle, Function2 iconFactory, Function2 action, boolean checked, int i, Object obj) {
            if ((i & 2) != 0) {
                titleResId = 0;
            }
            CharSequence charSequence = (i & 4) != 0 ? parent.context.getText(titleResId) : titleText;
            if ((i & 8) != 0) {
                subtitleResId = 0;
            }
            addSelection$default(parent, 3, key, titleResId, charSequence, subtitleResId, (i & 16) != 0 ? subtitleResId == 0 ? null : parent.context.getText(subtitleResId) : subtitle, (i & 32) == 0 ? iconFactory : null, (i & 64) != 0 ? null : action, (i & 128) != 0 ? false : checked, false, 512, null);
        }

        /**
         * The listener is stored as given, with no wrapping. Omitted flags mean animated is true
         * and multiSelect is false.
         */
        public static void setSelectionListener$default(DialogSheet.DialogSheetBuilder parent, boolean animated, boolean multiSelect, Function1 listener, int i, Object obj) {
            boolean isAnimated = (i & 1) != 0 ? true : animated;
            boolean isMultiSelect = (i & 2) != 0 ? false : multiSelect;
            parent.selectionListener = listener;
            parent.animated = isAnimated;
            parent.multiSelect = isMultiSelect;
        }

        /**
         * When the argument is omitted, touching outside dismisses the sheet; without any call,
         * the builder field stays false.
         */
        public static void setDismissOnTouchOutsideWithDefaults$default(DialogSheet.DialogSheetBuilder parent, boolean z, int i, Object obj) {
            parent.dismissOnTouchOutside = (i & 1) != 0 ? true : z;
        }

        /**
         * The layout resource is the only difference between a centered message and an ordinary
         * one.
         */
        public final void addMessage(CharSequence text, boolean centered) {
            int layout = centered ? dralalio.launcher.R.layout.dialog_sheet_message_centered
                    : dralalio.launcher.R.layout.dialog_sheet_message;
            List<SheetAdapter.SheetItem> items = this.items;
            // The position recorded is the list size before the add, which is the index the item
            // will occupy; the first item added gets 0.
            items.add(new SheetAdapter.TextItem(text, items.size(), layout));
        }

        public final void addSubheader(int titleRes) {
            // getString returns a plain String, so styling in the resource text is dropped; the
            // other add methods use getText, which keeps it.
            String text = this.context.getString(titleRes);
            List<SheetAdapter.SheetItem> items = this.items;
            items.add(new SheetAdapter.TextItem(text, items.size(), dralalio.launcher.R.layout.dialog_sheet_tile_subheader));
        }

        /**
         * This returns a two-argument suspend function that loads iconRes through ContextCompat
         * and wraps the drawable in a ScaledDrawable tinted with color. The resulting factory can
         * be passed as an option's iconFactory.
         */
        public final Function2<Context, Continuation<? super Drawable>, Object> createIconFactory(int iconRes, int color) {
            final class IconFactory extends SuspendLambda implements SuspendFunction<Object, Object, Object> {
                @Override
                public final Object invokeSuspend(Object result) {
                    // If the incoming result holds a failure, it is rethrown here before any
                    // drawable is loaded.
                    ResultKt.throwOnFailure(result);
                    Context context = DialogSheetBuilder.this.context;
                    int icon = iconRes;
                    Object resolver = ContextCompat.class;
                    Drawable drawable = ContextCompat.getDrawable(context, icon);
                    return new ScaledDrawable(DialogSheetBuilder.this.context, drawable, -1, color);
                }

                @Override
                public Object invoke(Object value, Object completion) {
                    Context context = (Context) value;
                    Continuation continuation = (Continuation) completion;
                    return new IconFactory(continuation).invokeSuspend(Unit.INSTANCE);
                }

                public IconFactory(Continuation<? super IconFactory> completion) {
                    // The arity of 2 matches the two parameters, a Context and a Continuation.
                    super(2, (Continuation) completion);
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    return (Continuation<Unit>) (Continuation) new IconFactory((Continuation) completion);
                }
            }
            // The factory starts with a null completion; each invoke call creates its own instance
            // bound to the caller's continuation.
            return (Function2<Context, Continuation<? super Drawable>, Object>) (Function2) new IconFactory(null);
        }

        public final void addPositiveButton(CharSequence positiveText, CharSequence negativeText, Function1<? super View, Unit> action) {
            // The label shown is whatever resolveLabel derives from the positive and optional
            // negative text.
            CharSequence text = ButtonDefaultBackground.Companion.resolveLabel(positiveText, negativeText);
            List<SheetAdapter.SheetItem> items = this.items;
            items.add(new SheetAdapter.ActionItem(text, items.size(), dralalio.launcher.R.layout.dialog_sheet_button_positive, action));
        }

        /**
         * actionType is mapped by ActionTypes.ordinal to a tile layout. The helpers pass 1 for
         * switch, 2 for radio, 3 for checkbox and 4 for no indicator. A value outside the mapped
         * range throws NoWhenBranchMatchedException.
         */
        public final void addSelection(int actionType, Object key, CharSequence titleText, CharSequence subtitle, Function2 iconFactory, Function2 action, boolean checked, boolean selectable) {
            int layout;
            switch (ActionTypes.ordinal(actionType)) {
                case 0:
                    layout = dralalio.launcher.R.layout.dialog_sheet_tile_switch;
                    break;
                case 1:
                    layout = dralalio.launcher.R.layout.dialog_sheet_tile_radio_button;
                    break;
                case 2:
                    layout = dralalio.launcher.R.layout.dialog_sheet_tile_checkbox;
                    break;
                case 3:
                    layout = dralalio.launcher.R.layout.dialog_sheet_tile_no_selection_indicator;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // type 2 is the radio button tile
            boolean singleChoice = actionType == 2;
            // Read before the add, this gives the new option's own index, in the same way
            // addMessage does.
            int position = this.items.size();
            this.items.add(new SheetAdapter.OptionItem(titleText, subtitle, asSuspendFunction(iconFactory), asSuspendFunction(action), position, key, checked, layout, singleChoice, selectable));
        }

        // Options take their icon loader and click action as SuspendFunction; a plain two-argument
        // function is called through one.
        private SuspendFunction asSuspendFunction(final Function2 function) {
            if (function == null || function instanceof SuspendFunction) {
                return (SuspendFunction) function;
            }
            // Non-suspending functions are adapted by forwarding both arguments unchanged, so
            // their return value passes straight through.
            return (first, second) -> function.invoke(first, second);
        }

        public final void addNegativeButton(int textResId, Function1<? super View, Unit> action) {
            // The resource text is resolved immediately. Unlike the positive button, the label
            // takes no second text.
            CharSequence text = this.context.getText(textResId);
            List<SheetAdapter.SheetItem> items = this.items;
            items.add(new SheetAdapter.ActionItem(text, items.size(), dralalio.launcher.R.layout.dialog_sheet_button_negative, action));
        }

        /**
         * This works like createIconFactory, except that the drawable is wrapped in a DimmedIcon
         * with a fixed factor rather than scaled and tinted.
         */
        public final Function2<Context, Continuation<? super Drawable>, Object> createDimmedIconFactory(int iconRes) {
            final class DimmedIconFactory extends SuspendLambda implements SuspendFunction<Object, Object, Object> {
                @Override
                public final Object invokeSuspend(Object result) {
                    ResultKt.throwOnFailure(result);
                    Context context = DialogSheetBuilder.this.context;
                    int icon = iconRes;
                    Object resolver = ContextCompat.class;
                    Drawable drawable = ContextCompat.getDrawable(context, icon);
                    return new DimmedIcon(drawable, 0.6666667F);
                }

                @Override
                public Object invoke(Object value, Object completion) {
                    Context context = (Context) value;
                    Continuation continuation = (Continuation) completion;
                    // As with the icon factory, the passed Context is not used, and the body runs
                    // at once on a new instance.
                    return new DimmedIconFactory(continuation).invokeSuspend(Unit.INSTANCE);
                }

                public DimmedIconFactory(Continuation<? super DimmedIconFactory> completion) {
                    super(2, (Continuation) completion);
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    return (Continuation<Unit>) (Continuation) new DimmedIconFactory((Continuation) completion);
                }
            }
            return (Function2<Context, Continuation<? super Drawable>, Object>) (Function2) new DimmedIconFactory(null);
        }

        public final void setTitle(int textRes) {
            // This is one way to meet the constructor's requirement that a title be set.
            this.title = this.context.getText(textRes);
        }

        /**
         * This finds every option whose key equals the given key (null matches null) and is not
         * yet checked, and replaces it with its copy(). Items that are already checked, and
         * non-option items, are left untouched.
         */
        public final void updateSelection(ItemId key) {
            List<SheetAdapter.SheetItem> items = this.items;
            int index = 0;

            for (Iterator<SheetAdapter.SheetItem> iterator = items.iterator(); iterator.hasNext(); ++index) {
                SheetAdapter.SheetItem item = iterator.next();
                // This guards against the running index wrapping past Integer.MAX_VALUE into a
                // negative value.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                if (item instanceof SheetAdapter.OptionItem) {
                    SheetAdapter.OptionItem selectableItem = (SheetAdapter.OptionItem) item;
                    if (Intrinsics.areEqual(selectableItem.key, key) && !selectableItem.checked) {
                        // Replacing an element in place does not change the list's size, so the
                        // iterator continues without failing, and the index still matches the
                        // item's recorded position.
                        items.set(index, selectableItem.copy());
                    }
                }
            }
        }
    }
}
