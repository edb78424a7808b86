/*
 * Fills a dialog sheet with notification settings: a title, a previews switch, a summary switch,
 * and a row that opens the summary's app chooser on home. The previews switch starts at the stored
 * notification-dots preference. The summary switch starts on only when a notification listener
 * instance is running and the summary setting is on. Its description gains the batch manager's
 * arrival text when there is one.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import dralalio.launcher.R;
import dralalio.launcher.notification.NotificationListener;
import dralalio.launcher.settings.SettingsActivity;

public final class NotificationSettingsAction extends FunctionBase implements Function1 {
  public final DialogContext host;

  public NotificationSettingsAction(final DialogContext dialogContext) {
    super(1);
    this.host = dialogContext;
  }

  @Override
  public Object invoke(final Object builderArg) {
    DialogSheet.DialogSheetBuilder dialogSheetBuilder = (DialogSheet.DialogSheetBuilder) builderArg;
    dialogSheetBuilder.setTitle(R.string.notifications);
    Function2 disabledIcon =
        dialogSheetBuilder.createDimmedIconFactory(R.drawable.ic_message_24dp);
    boolean enabled = host.scope.sharedPreferences.isNotificationDotsEnabled();

    // The int before the trailing null is Kotlin's default-argument mask: 20 sets bits 2 and 4, so
    // both null arguments take their defaults. In the summary call below, 12 sets bits 2 and 3 for
    // its null and its 0.
    DialogSheet.DialogSheetBuilder.addSwitchSelection$default(dialogSheetBuilder, 0, R.string.pref_notification_previews, null, R.string.notification_onboarding_title, null, disabledIcon, new PreviewToggleAction(this.host), enabled, 20, null);
    NotificationListener listener = NotificationListener.Companion.getInstance();
    // Stays null when no listener instance is running, which starts the summary switch off and
    // drops the arrival text.
    BatchNotificationManager manager = null;
    if (listener != null) {
      manager = listener.batchManager();
    }
    boolean enabled2 = SummaryToggleAction.isEnabled(this.host.scope);
    String arrivalText = manager == null ? null : manager.getArrivalText();
    // With arrival text, the description is built from the concatenation_dot resource, the
    // description resource and that text; without it, the bare description string is used.
    String disabledText = arrivalText != null
        ? AppUtils.getStringOrDefault(dialogSheetBuilder.context, R.string.concatenation_dot, 0, R.string.notification_summary_description, arrivalText, null)
        : dialogSheetBuilder.context.getString(R.string.notification_summary_description);
    Function2 disabledIcon2 = dialogSheetBuilder.createDimmedIconFactory(R.drawable.ic_inbox_niagara_mid_blue);
    DialogSheet.DialogSheetBuilder.addSwitchSelection$default(dialogSheetBuilder, 1, R.string.notification_summary, null, 0, disabledText, disabledIcon2, new SummaryToggleAction(enabled2, this.host), manager != null && enabled2, 12, null);
    // Appended: the summary's apps are chosen on home's page (NotificationSettingsFragment), as the music row's page opens.
    Function2 chooseApps = (view, checked) -> {
      host.scope.homeViewModel.open(new NotificationSettingsFragment(host.scope));
      // Settings close so that home shows the page (its header action opens them again).
      if (((android.view.View) view).getContext() instanceof SettingsActivity) {
        ((SettingsActivity) ((android.view.View) view).getContext()).finish();
      }
      return Unit.INSTANCE;
    };
    dialogSheetBuilder.addSelection(4, 2, dialogSheetBuilder.context.getText(R.string.notification_summary_choose_apps), null, null, chooseApps, false, true);
    return Unit.INSTANCE;
  }
}
