/*
 * Fills a dialog sheet with the icon-shape picker: a title, an optional notice, four radio options
 * with tinted preview icons, and a toggle for reshaping non-adaptive icons. The preview tints come
 * from a four-step gradient built first, then picked by each option's position. The current shape
 * and toggle state from AdaptiveIconSettings preselect the controls. IconShapeCallback receives
 * those starting values together with the item callback.
 */
package app.launcher;

import androidx.core.graphics.ColorUtils;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.Context;

import dralalio.launcher.R;
import dralalio.launcher.util.SwitchCaseException;

import java.util.ArrayList;

public final class IconShapeSettingsBuilder extends LambdaBase implements Function1 {

    public final ItemComponent callback;
    public final AdaptiveIconSettings shapeSetting;

    public IconShapeSettingsBuilder(AdaptiveIconSettings adaptiveIconSettings, ItemComponent itemComponent) {
        super(1);
        this.shapeSetting = adaptiveIconSettings;
        this.callback = itemComponent;
    }

    @Override
    public Object invoke(Object dialogSheetBuilder) {
        DialogSheet.DialogSheetBuilder dialogSheetBuilder2 = (DialogSheet.DialogSheetBuilder) dialogSheetBuilder;
        dialogSheetBuilder2.setTitle(R.string.icon_shape);
        // The notice appears only when the settings already hold a non-null iconShape.
        if (shapeSetting.iconShape != null) {
            DialogSheet.DialogSheetBuilder.addMessageResWithDefaults$default(dialogSheetBuilder2, R.string.icon_shape_notice, false, 2, null);
        }
        Context context = dialogSheetBuilder2.context;
        ArrayList arrayList = new ArrayList(3);
        int niagaraMidBlue = ContextCompat.getColor(context, R.color.niagara_mid_blue);
        int niagaraMidBlueVariant = ContextCompat.getColor(context, R.color.niagara_mid_blue_variant);
        int niagaraDarkBlueVariant = ContextCompat.getColor(context, R.color.niagara_dark_blue_variant);
        // f is 1.2, the gradient's break point: steps up to 1.2 fade from mid blue to its variant,
        // later steps from that variant to the dark variant. Step 1 uses ratio 1/1.2 ≈ 0.83, step
        // 2 uses 0.8/1.8 ≈ 0.44, and step 3 reaches the dark variant fully.
        float f = (3 - 0) * 0.4f;
        int i = 0;
        while (true) {
            int i2 = i + 1;
            float f2 = i;
            arrayList.add(Integer.valueOf(f2 <= f ? ColorUtils.blendARGB(niagaraMidBlue, niagaraMidBlueVariant, f2 / f) : ColorUtils.blendARGB(niagaraMidBlueVariant, niagaraDarkBlueVariant, (f2 - f) / (3 - f))));
            // The loop leaves only through this branch, after the fourth color, so the list holds
            // exactly four colors.
            if (i == 3) {
                // This is the order of options in the dialog. Position i takes gradient color i,
                // so option 2 gets the lightest tint, and option 1 gets the darkest, although it
                // has no preview icon.
                Iterable<Integer> listOf = CollectionsKt.listOf(new Integer[]{2, 3, 4, 1});
                AdaptiveIconSettings adaptiveIconSettings = shapeSetting;
                int i3 = 0;
                for (Object obj : listOf) {
                    int i4 = i3 + 1;
                    // Guards the running index against int overflow before it is used to pick a
                    // color.
                    if (i3 < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    int intValue = ((Number) obj).intValue();
                    Integer valueOf;
                    if (intValue == 1) {
                        valueOf = null;
                    } else if (intValue == 2) {
                        valueOf = Integer.valueOf(R.drawable.ic_circle_24dp);
                    } else if (intValue == 3) {
                        valueOf = Integer.valueOf(R.drawable.ic_squircle_24dp);
                    } else if (intValue == 4) {
                        valueOf = Integer.valueOf(R.drawable.ic_rounded_rectangle_24dp);
                    } else {
                        // Values outside 1 to 4 throw, reporting the stored shape setting.
                        throw new SwitchCaseException(adaptiveIconSettings.getIconShapeSetting());
                    }
                    int colorValue = ((Number) arrayList.get(i3)).intValue();
                    // Option 3 carries the default label; an option with no drawable gets no
                    // preview icon.
                    DialogSheet.DialogSheetBuilder.addRadioSelection$default(dialogSheetBuilder2, intValue, adaptiveIconSettings.getIconShapeNameResId(intValue), null, intValue == 3 ? R.string.option_default : 0, null, valueOf != null ? dialogSheetBuilder2.createIconFactory(valueOf.intValue(), colorValue) : null, null, false, 212, null);
                    i3 = i4;
                }
                int iconShapeSetting = shapeSetting.getIconShapeSetting();
                // Preselects the radio matching the stored setting once all options exist.
                dialogSheetBuilder2.updateSelection(iconShapeSetting);
                boolean shouldReshapeNonAdaptiveIcons = shapeSetting.shouldReshapeNonAdaptiveIcons();
                // Integer.MIN_VALUE keeps the toggle's id distinct from the shape ids 1 to 4.
                DialogSheet.DialogSheetBuilder.addSwitchSelection$default(dialogSheetBuilder2, Integer.MIN_VALUE, R.string.icon_shape_reshape_toggle_title, null, R.string.icon_shape_reshape_toggle_summary, null, null, null, shouldReshapeNonAdaptiveIcons, 116, null);
                // The listener is built with the starting shape and toggle values read above.
                DialogSheet.DialogSheetBuilder.setSelectionListener$default(dialogSheetBuilder2, false, false, new IconShapeCallback(iconShapeSetting, shouldReshapeNonAdaptiveIcons, callback, shapeSetting), 3, null);
                return Unit.INSTANCE;
            }
            i = i2;
        }
    }
}
