/*
 * Fills a dialog sheet with two analytics settings rows. invoke receives the sheet builder, turns
 * off its animation, titles it, derives icon tints from three theme colours, then adds a row for
 * error and usage reports and a row for the digital wellbeing initiative. Each row's subtitle
 * reads enabled or disabled from the current setting at the time the sheet is built. Each row gets
 * its own click action, and both actions hold the same DialogContext.
 */
package app.launcher;

import androidx.core.graphics.ColorUtils;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.Context;

import dralalio.launcher.R;

import java.util.ArrayList;

public final class DialogCallback extends FunctionBase implements Function1 {
    /**
     * Shared with both click actions; its scope supplies the analytics state and the Koin
     * container used below.
     */
    public final DialogContext settings;

    public DialogCallback(DialogContext dialogContext) {
        super(1);
        this.settings = dialogContext;
    }

    @Override
    public Object invoke(Object obj) {
        final DialogSheet.DialogSheetBuilder dialogSheetBuilder = (DialogSheet.DialogSheetBuilder) obj;
        dialogSheetBuilder.animated = false;
        dialogSheetBuilder.setTitle(R.string.analytics);
        final Context context = dialogSheetBuilder.context;
        final ArrayList arrayList = new ArrayList(2);
        int midBlue = ContextCompat.getColor(context, R.color.niagara_mid_blue);
        int midBlueVariant = ContextCompat.getColor(context, R.color.niagara_mid_blue_variant);
        int darkBlueVariant = ContextCompat.getColor(context, R.color.niagara_dark_blue_variant);
        // Icon tints taken at evenly spaced steps along a two-part colour gradient
        float midpoint = 0.4f * 2;
        // Runs for i = 0, 1 and 2 and adds three tints. With midpoint 0.8, i=0 gives midBlue, i=1
        // gives midBlueVariant blended 0.2/1.2 (about 17%) toward darkBlueVariant, and i=2 gives
        // darkBlueVariant.
        int i = 0;
        while (true) {
            int next = i + 1;
            arrayList.add(Integer.valueOf(i <= midpoint ? ColorUtils.blendARGB(midBlue, midBlueVariant, i / midpoint) : ColorUtils.blendARGB(midBlueVariant, darkBlueVariant, (i - midpoint) / (2 - midpoint))));
            if (i == 2) {
                break;
            }
            i = next;
        }
        // Tinted with entry 0; the subtitle follows whether analytics is enabled in the settings
        // scope.
        DialogSheet.DialogSheetBuilder.addNoIndicatorSelection$default(dialogSheetBuilder, "dralalio.launcher.key.ANALYTICS", R.string.share_error_and_usage_reports, null, this.settings.scope.analytics.isAnalyticsEnabled() ? R.string.state_enabled : R.string.state_disabled, null, dialogSheetBuilder.createIconFactory(R.drawable.ic_analytics, ((Number) arrayList.get(0)).intValue()), new AnalyticsClickAction(this.settings), false, false, 404, null);
        // Resolves UsageReportManager from Koin while the sheet is built, to choose the subtitle,
        // and tints the icon with entry 1.
        DialogSheet.DialogSheetBuilder.addNoIndicatorSelection$default(dialogSheetBuilder, "dralalio.launcher.key.ADVANCED_USAGE_ANALYTICS_ENABLED", R.string.digital_wellbeing_initiative, null, ((b.UsageReportManager) this.settings.scope.getKoin().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(b.UsageReportManager.class), null, null)).isAdvancedUsageAnalyticsEnabled() ? R.string.state_enabled : R.string.state_disabled, null, dialogSheetBuilder.createIconFactory(R.drawable.ic_lotus, ((Number) arrayList.get(1)).intValue()), new DialogAction(this.settings), false, false, 404, null);
        return Unit.INSTANCE;
    }
}
