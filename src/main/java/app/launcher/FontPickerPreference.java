/*
 * Shows a font chooser as a dialog sheet whose rows each carry a typeface, and passes the
 * adapter's selected ids to the sheet's selection listener. The Builder holds the items and the
 * multi-select, animation and outside-dismiss options, and creates the screen; its SubBuilder's
 * addItem appends rows. For a multi-select sheet, needsUpdate starts true and keeps onPrepare from
 * calling the listener until the adapter's first callback clears it.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.graphics.Typeface;

import dralalio.launcher.R;

public final class FontPickerPreference
		extends ItemSheet<FontPickerPreference.Builder> {

	public final SheetAdapter adapter;
	public boolean needsUpdate;

	@Override
	public void onPrepare()
	{
		super.onPrepare();

		// Pass the selection on to the listener unless an update is still pending
		if (!needsUpdate && viewModel.selectionListener != null)
			viewModel.selectionListener.invoke(adapter.getSelectedIds());
	}

	public FontPickerPreference(final ScreenHostContext context, final Builder builder)
	{
		super(context, builder, context.asBaseActivity().getString(R.string.pref_font), builder.dismissOnTouchOutside);

		needsUpdate = builder.multiSelect;

		// The first callback clears needsUpdate and applies the font only for animated sheets; the
		// second always applies it, which also dismisses the sheet.
		adapter = new SheetAdapter(builder.items,
				() -> {
					needsUpdate = false;
					if (builder.animated)
						applyFont();
					return Unit.INSTANCE;
				},
				() -> {
					applyFont();
					return Unit.INSTANCE;
				}, coroutineScope);

		recyclerView.setAdapter(adapter);
	}

	/** Hands the picked font to the sheet's listener and closes the sheet. */
	public final void applyFont()
	{
		if (viewModel.selectionListener != null)
			viewModel.selectionListener.invoke(adapter.getSelectedIds());
		dismiss();
	}

	public static final class Builder
			extends DialogSheet<AbstractBase> {

		@Override
		public DialogSheet<AbstractBase>.DialogSheetBuilder createBuilder()
		{
			return new SubBuilder();
		}

		public Builder(final Context context, final Function1<? super DialogSheet<AbstractBase>.DialogSheetBuilder, Unit> block) {
			super(context, block);
		}

		@Override
		public BaseScreen<? extends BaseDialog> createScreen(final ScreenHostContext context) {
			return new FontPickerPreference(context, this);
		}

		public final class SubBuilder
				extends DialogSheet<AbstractBase>.DialogSheetBuilder {

			public SubBuilder() {
				super(Builder.this.context);
			}

			// Each set bit of defaults makes the matching argument fall back to its default value
			public static void addItem(final SubBuilder builder, final AbstractBase icon,
						 final int titleRes, final CharSequence title,
						 final int descriptionRes, final CharSequence description,
						 final boolean enabled,
						 final Typeface mDropDownFont,
						 final Function1 action, final int defaults) {
				// Example: defaults 0x18 sets bits 8 and 0x10, so descriptionId becomes 0 and
				// descriptionText becomes null, while the title keeps the values passed in.
				final int titleId = (defaults & 2) != 0 ? 0 : titleRes;
				final CharSequence titleText = (defaults & 4) != 0 ? builder.context.getText(titleId) : title;
				final int descriptionId = (defaults & 8) != 0 ? 0 : descriptionRes;
				final CharSequence descriptionText = (defaults & 0x10) != 0
						? (descriptionId == 0 ? null : builder.context.getText(descriptionId))
						: description;
				// Bit 0x20 forces the row to be disabled, and bit 0x80 drops its click action.
				final boolean isEnabled = (defaults & 0x20) != 0 ? false : enabled;
				final Function1 onClick = (defaults & 0x80) != 0 ? null : action;
				// The list size before adding becomes the new row's position, so rows are numbered
				// 0, 1, 2 in the order they are added.
				builder.items.add(new SheetAdapter.FontItem(
						titleText,
						descriptionText,
						null, null,
						builder.items.size(),
						icon,
						isEnabled,
						R.layout.dialog_sheet_tile_radio_button_custom_font,
						true,
						mDropDownFont,
						onClick));
			}
		}
	}
}
