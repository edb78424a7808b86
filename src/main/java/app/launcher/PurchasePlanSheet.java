/*
 * Builds the purchase-plan sheet: it fills the help and all-plans buttons, a footer notice and
 * three price buttons from the SKU details held by the purchase model. bindContent looks up
 * default and selected SKUs for the lifetime, monthly and yearly plans. It passes each pair to
 * buildPriceText, which picks the SKU to show and formats a two-line label with an optional trial,
 * reduced price or discount. The results go to the subclass through setPriceTexts, always in
 * lifetime, monthly, yearly order. Subclasses also decide through isTrialSupported whether price
 * lines and the footer get an asterisk.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import dralalio.launcher.R;
import dralalio.launcher.purchase.BillingPeriod;
import dralalio.launcher.util.SwitchCaseException;

import com.android.billingclient.api.SkuDetails;

import kotlin.NoWhenBranchMatchedException;

public abstract class PurchasePlanSheet extends PurchaseView {
    public static final Companion Companion = new Companion();
    public final TextView tertiaryButton;
    public final TextView helpButton;
    public final TextView allPlansButton;
    public final TextView smallDivider;
    public final TextView priceView;
    public final boolean showHelp;
    public final boolean allPlansEnabled;

    /**
     * Looks up the sheet's views once from the inflated layout, so the layout must contain every
     * id used here.
     */
    public PurchasePlanSheet(PurchaseHost purchase) {
        super(purchase, R.layout.purchase_sheet_purchase_plan);
        this.tertiaryButton = getRootView().findViewById(R.id.button_tertiary);
        this.helpButton = getRootView().findViewById(R.id.button_small_help);
        this.allPlansButton = getRootView().findViewById(R.id.button_small_all_plans);
        this.smallDivider = getRootView().findViewById(R.id.divider_button_small);
        // The price view is the same TextView as the primary button, not a separate view.
        this.priceView = getPrimaryButton();
        this.showHelp = true;
        // Computed once here from the model, so a later change to the model's plans does not
        // change whether the all-plans button shows.
        this.allPlansEnabled = getPurchaseModel().shouldShowMonthlySub()
                || getPurchaseModel().hasYearlyPlan();
    }

    public abstract boolean isTrialSupported();

    public abstract void setPriceTexts(CharSequence s1, CharSequence s2, CharSequence s3);

    public static final class Companion {
        public Companion() {
        }
    }

    /**
     * Returns a label line, a newline and a smaller price line. A null selectedSku, or one that
     * equals the SKU shown, gives a plain price. A cheaper selected SKU shown against its default
     * gives a crossed-out style price. If neither SKU is available, the generic upgrade text is
     * returned instead.
     */
    public final CharSequence buildPriceText(SkuDetails defaultSku, SkuDetails selectedSku, boolean trialAvailable) {
        SkuDetails originalSku = defaultSku;
        BillingPeriod lifetimePeriod = BillingPeriod.LIFETIME;
        CharSequence trialText = null;
        SkuDetails sku;
        // The selected SKU is shown unless it costs more than a matching default SKU.
        if (selectedSku != null) {
            if (!(defaultSku != null
                    && Intrinsics.areEqual(selectedSku.getPriceCurrencyCode(),
                    defaultSku.getPriceCurrencyCode())
                    && selectedSku.getPriceAmountMicros() > defaultSku.getPriceAmountMicros())) {
                sku = selectedSku;
            } else {
                // A selected SKU that costs more than the default in the same currency is dropped
                // here, so the default is shown instead.
                sku = null;
            }
            if (sku == null) {
                sku = originalSku;
            }
        } else {
            sku = originalSku;
        }
        // originalSku only survives when a distinct selected SKU is shown; for example, default
        // 5,000,000 micros and selected 3,000,000 in the same currency keep both and lead to the
        // reduced-price text below.
        if (selectedSku == null || Intrinsics.areEqual(defaultSku, sku)) {
            originalSku = null;
        }
        if (sku == null) {
            return getActivity().getString(R.string.upgrade_to_pro);
        }
        // Trial wording needs both the caller's flag and the billing status; bindContent passes
        // true only for the yearly button.
        if (trialAvailable && getPurchaseModel().getBillingStatus().getTrialAvailable()) {
            String freeTrialPeriod = sku.getFreeTrialPeriod();
            Integer trialTextId;
            // Trial periods other than the four listed leave trialTextId null, so no trial wording
            // is used.
            switch (freeTrialPeriod) {
                case "P1W":
                    trialTextId = R.string.sub_button_free_week;
                    break;
                case "P2W": {
                    // The "instead of one" wording is only chosen when the SKU being replaced
                    // offered a one-week trial.
                    String originalTrialPeriod = originalSku == null
                            ? null
                            : originalSku.getFreeTrialPeriod();
                    trialTextId = "P1W".equals(originalTrialPeriod)
                            ? R.string.sub_button_two_free_weeks_instead_of_one
                            : R.string.sub_button_two_free_weeks;
                    break;
                }
                case "P4W2D":
                    trialTextId = R.string.sub_button_free_month;
                    break;
                case "P8W5D":
                    trialTextId = R.string.sub_button_free_two_months;
                    break;
                default:
                    trialTextId = null;
                    break;
            }
            if (trialTextId != null) {
                trialText = getActivity().getText(trialTextId);
            }
        }
        // A SKU id the model cannot map to a billing period ends the build with an exception
        // rather than a fallback label.
        BillingPeriod periodForSku = getPurchaseModel().periodForSku(sku.getSku());
        if (periodForSku == null) {
            throw new SwitchCaseException("null");
        }
        int periodTextId;
        switch (periodForSku) {
            case MONTHLY:
                periodTextId = R.string.sub_button_period_month;
                break;
            case YEARLY:
                periodTextId = R.string.sub_button_period;
                break;
            case LIFETIME:
                periodTextId = R.string.iap_button_period;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        String string = getActivity().getString(periodTextId);

        // Trial wording takes priority for the first line; otherwise lifetime SKUs get the
        // one-time purchase label and subscriptions the subscription label.
        CharSequence subscriptionButton;
        if (trialText != null) {
            subscriptionButton = trialText;
        } else if (periodForSku == lifetimePeriod) {
            subscriptionButton = getActivity().getString(R.string.iap_button);
        } else {
            subscriptionButton = getActivity().getString(R.string.sub_button_v2);
        }

        String priceText;
        // Both prices appear only when the replaced SKU uses the same currency and costs more than
        // the one shown.
        if (originalSku != null
                && Intrinsics.areEqual(originalSku.getPriceCurrencyCode(),
                sku.getPriceCurrencyCode())
                && originalSku.getPriceAmountMicros() > sku.getPriceAmountMicros()) {
            priceText = getActivity().getString(
                    R.string.concatenation_reduced_price_with_period,
                    originalSku.getPrice(),
                    sku.getPrice(),
                    string
            );
        } else {
            priceText = getActivity().getString(
                    R.string.concatenation_price_with_period,
                    sku.getPrice(),
                    string
            );
        }
        if (originalSku != null
                && !Intrinsics.areEqual(originalSku.getPriceCurrencyCode(),
                sku.getPriceCurrencyCode())) {
            int percent;
            if (getPurchaseModel().periodForSku(originalSku.getSku()) == BillingPeriod.MONTHLY
                    && getPurchaseModel().periodForSku(sku.getSku()) == BillingPeriod.YEARLY) {
                // A monthly price of 5,000,000 micros gives 60,000,000 per year. Against a yearly
                // 42,000,000 that is floor((1 - 0.7) * 100) = 30 percent; a yearly price above
                // twelve months gives 0.
                long monthlyPerYear = originalSku.getPriceAmountMicros() * 12L;
                long yearlyPrice = sku.getPriceAmountMicros();
                if (monthlyPerYear >= yearlyPrice) {
                    percent = (int) Math.floor((1.0 - (double) yearlyPrice / monthlyPerYear) * 100.0);
                } else {
                    percent = 0;
                }
            } else {
                percent = 0;
            }
            if (percent > 0) {
                String format = getContext().getString(
                        R.string.purchase_discount_message,
                        percent + "%");
                // The discount replaces the first-line label only for subscriptions without trial
                // wording; otherwise it is joined to the price line so the trial or lifetime label
                // stays.
                if (periodForSku != lifetimePeriod && trialText == null) {
                    subscriptionButton = format;
                } else {
                    priceText = getActivity().getString(R.string.concatenation_dot, priceText, format);
                }
            }
        }
        if (trialText != null) {
            priceText = getActivity().getString(R.string.sub_button_price_free_trial, priceText);
        }
        // This asterisk pairs with the one bindContent puts in front of the footer when trials are
        // not supported.
        if (!isTrialSupported() && periodForSku != lifetimePeriod) {
            priceText = getActivity().getString(R.string.asterisk_at_the_end, priceText);
        }
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        spannableBuilder = spannableBuilder.append(subscriptionButton).append('\n');
        // priceText is parsed as HTML, so markup in the string resources becomes styling; API 24
        // and later use the overload that takes a flags argument.
        CharSequence fromHtml = Build.VERSION.SDK_INT >= 24
                ? Html.fromHtml(priceText, 63)
                : Html.fromHtml(priceText);
        // Scales the price line to about 86% of the label line's text size.
        RelativeSizeSpan buttonText = new RelativeSizeSpan(0.85714287F);
        spannableBuilder.append(fromHtml, buttonText, 0);
        return spannableBuilder;
    }

    /**
     * Shows the notice text only when the preference flag is set; a missing flag is treated as
     * false.
     */
    @Override
    public final void bindContent() {
        Boolean boolBox = getPurchaseModel().getPreferences().getBoolean("show_free_trials_suspended_in_india");
        boolean z2 = boolBox != null ? boolBox : false;
        if (z2) {
            TextView statusAboutNotice = getRootView().findViewById(R.id.info_text_view);
            statusAboutNotice.setVisibility(View.VISIBLE);
            statusAboutNotice.setText(
                    AppUtils.getStringOrDefault(statusAboutNotice.getContext(), R.string.concatenation_dot,
                            R.string.free_trial_suspended_in_india,
                            R.string.button_tap_to_learn_more, null, null));
            statusAboutNotice.setOnClickListener(new ClickHandler(statusAboutNotice));
        }
        TextView showHelpButton = helpButton;
        boolean showHelp = this.showHelp;
        int visibility = showHelp ? View.VISIBLE : View.GONE;
        showHelpButton.setVisibility(visibility);
        if (showHelp) {
            // The same listener class serves both small buttons, told apart by the second
            // argument: 0 for help, 1 for all plans.
            showHelpButton.setOnClickListener(new PlanClickListener(this, 0));
        }
        TextView backgroudView = allPlansButton;
        boolean allPlansEnabled = isAllPlansEnabled();
        visibility = allPlansEnabled ? View.VISIBLE : View.GONE;
        backgroudView.setVisibility(visibility);
        if (allPlansEnabled) {
            // The button reads "go back" while all plans are shown and "view plans" otherwise.
            int replacer = R.string.button_go_back;
            if (!getPurchaseModel().getShowAllPlans()) {
                replacer = R.string.purchase_view_plans;
            }
            backgroudView.setText(replacer);
            backgroudView.setOnClickListener(new PlanClickListener(this, 1));
        }
        // The divider sits between the two small buttons, so it is visible only when both are.
        visibility = View.GONE;
        if (this.showHelp && isAllPlansEnabled()) {
            visibility = View.VISIBLE;
        }
        this.smallDivider.setVisibility(visibility);
        // The footer joins the trial notice with the automatic-renewal and cancel text; the notice
        // depends on whether a trial is still available.
        boolean freeTrialAvailable = getPurchaseModel().getBillingStatus().getTrialAvailable();
        String renewal = AppUtils.getStringOrDefault(getContext(), R.string.concatenation_dot,
                R.string.sub_button_renewal_automatic, R.string.sub_button_cancel, null,
                null);
        String end = AppUtils.getStringOrDefault(getContext(),
                R.string.concatenation_newline, 0, freeTrialAvailable ?
                R.string.purchase_free_trial_notice : R.string.purchase_free_trial_participated_notice,
                renewal, null);
        CharSequence statusInfo = end;
        if (!isTrialSupported()) {
            statusInfo =
                    getContext().getString(R.string.asterisk_at_the_beginning, statusInfo);
        }
        TextView infoText = statusText();
        infoText.setVisibility(View.VISIBLE);
        infoText.setText(statusInfo);
        // Any of these map lookups may give null; buildPriceText then falls back to the other SKU
        // or to the upgrade text.
        SkuDetails monthlyDetails = getPurchaseModel().getSkuDetailsById().get(
                getPurchaseModel().getDefaultSkuIds().monthly);
        SkuDetails yearlyDetails = getPurchaseModel().getSkuDetailsById().get(
                getPurchaseModel().getDefaultSkuIds().yearly);

        SkuDetails lifetimeDetails = getPurchaseModel().getSkuDetailsById().get(
                getPurchaseModel().getDefaultSkuIds().lifetime);

        // With no selected SKU ids, every selected SKU below is null, so each button shows its
        // default price.
        SkuInfo<SkuDetails> selectedSkuInfo = getPurchaseModel().getSelectedSkuIds() != null
                ? new SkuInfo<>(
                getPurchaseModel().getSkuDetailsById()
                        .get(getPurchaseModel().getSelectedSkuIds().monthly),
                getPurchaseModel().getSkuDetailsById()
                        .get(getPurchaseModel().getSelectedSkuIds().yearly),
                getPurchaseModel().getSkuDetailsById()
                        .get(getPurchaseModel().getSelectedSkuIds().lifetime))
                : null;
        SkuDetails selectedLifetime = selectedSkuInfo != null ? selectedSkuInfo.lifetime : null;
        // Lifetime and monthly buttons never carry trial wording.
        boolean noTrial = false;
        CharSequence lifetimePriceText =
                buildPriceText(lifetimeDetails, selectedLifetime, noTrial);

        SkuDetails selectedMonthly = selectedSkuInfo != null ? selectedSkuInfo.monthly : null;
        CharSequence selectedMonthlyPrice =
                buildPriceText(monthlyDetails, selectedMonthly, noTrial);
        // The selected yearly value read here is replaced on both branches. The default side of
        // the third button is monthly only when there is no selected yearly SKU and isOfferOnly is
        // true; otherwise it is yearly.
        SkuDetails yearlySku = selectedSkuInfo != null
                ? selectedSkuInfo.yearly
                : null;
        if (yearlySku == null && isOfferOnly()) {
            yearlySku = monthlyDetails;
        } else {
            yearlySku = yearlyDetails;
        }
        SkuDetails selectedYearly = selectedSkuInfo != null ? selectedSkuInfo.yearly
                : null;
        // When no selected yearly SKU exists, both arguments become the default yearly SKU and
        // buildPriceText shows a plain price.
        if (selectedYearly == null) {
            selectedYearly = yearlyDetails;
        }
        CharSequence yearlyPriceText =
                buildPriceText(yearlySku, selectedYearly, true);
        setPriceTexts(lifetimePriceText, selectedMonthlyPrice, yearlyPriceText);
    }

    /**
     * Not final, so a subclass can override it; bindContent reads it again when deciding on the
     * divider.
     */
    public boolean isAllPlansEnabled() {
        return this.allPlansEnabled;
    }

    @Override
    public TextView getPriceView() {
        return this.priceView;
    }

    /**
     * Returns false here, so the monthly fallback for the third button only happens if a subclass
     * overrides this.
     */
    public boolean isOfferOnly() {
        return false;
    }

}
