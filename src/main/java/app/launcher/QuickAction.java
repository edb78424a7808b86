/*
 * A launcher action keyed by an integer type id. The constructor turns that id into a label string
 * and an icon drawable through two matching switches, and performAction switches on the same id to
 * open search, recreate the activity, show the calendar, start voice or Google intents, run the
 * purchase flow or open settings. The label switch throws SwitchCaseException for any id other
 * than 1, 2, 3, 4, 6, 20, 21, 90 and 100, so a QuickAction can only exist for those ids. bindView
 * hands straight to performAction.
 */
package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.settings.SettingsActivity;
import dralalio.launcher.util.SwitchCaseException;

public final class QuickAction extends LauncherAction {
    public static final Companion Companion = new Companion(null);
    /**
     * Action id given to the constructor, fixed for the object's life and read by performAction to
     * choose what to do.
     */
    public final int type;

    public QuickAction(ItemComponent activityConfigs, int launcherActionId) {
        // Label and icon are computed as arguments before the superclass constructor runs, so an
        // unsupported id throws before any object is built.
        super(
			activityConfigs,
			0,
			getLabelText(activityConfigs.context, launcherActionId),
			getIconRes(launcherActionId),
			null,
			NoOpClickListener.INSTANCE,
			launcherActionId,
			true,
			false,
			18
		);
        this.type = launcherActionId;
    }

    private static String getLabelText(Context context, int launcherActionId) {
        // Resolves the label through the item's context resources, so the text follows that
        // context's locale.
        return context.getResources().getString(getLabelRes(launcherActionId));
    }

    private static int getLabelRes(int launcherActionId) {
        int labelRes;
        // Ids are spread over three nested switches, and each inner one is reached only through
        // the outer default, so together they act as one flat switch. For example, 6 misses the
        // first two levels and gets google_news_feed, while 7 falls through all three and throws.
        switch (launcherActionId) {
			case 1:
				labelRes = R.string.pref_category_search;
				break;
			case 20:
				labelRes = R.string.purchase_pro_title;
				break;
			case 21:
				labelRes = R.string.pref_title;
				break;
			case 2:
				labelRes = R.string.calendar_dialog_title;
				break;
			case 3:
				labelRes = R.string.voice_assistant;
				break;
			default:
				switch (launcherActionId) {
					case 90:
						labelRes = R.string.coin_flip;
						break;
					case 100:
						labelRes = R.string.recreate_activity;
						break;
					default:
						switch (launcherActionId) {
							case 4:
								labelRes = R.string.pref_google_button;
								break;
							case 6:
								labelRes = R.string.google_news_feed;
								break;
							default:
								throw new SwitchCaseException(launcherActionId);
						}
				}
		}
        return labelRes;
    }

    private static int getIconRes(int launcherActionId) {
        int iconRes;
        // Covers the same id set as getLabelRes in the same nested layout, so both methods accept
        // and reject the same ids; 4 and 6 share the Google icon.
        switch (launcherActionId) {
			case 1:
				iconRes = R.drawable.ic_search_24dp;
				break;
			case 20:
				iconRes = R.drawable.ic_niagara_outlined_with_spark;
				break;
			case 21:
				iconRes = R.drawable.ic_settings_24dp;
				break;
			case 2:
				iconRes = R.drawable.ic_calendar_24dp;
				break;
			case 3:
				iconRes = R.drawable.ic_microphone;
				break;
			default:
				switch (launcherActionId) {
					case 90:
						iconRes = R.drawable.ic_outline_niagara_no_padding;
						break;
					case 100:
						iconRes = R.drawable.ic_replay_24dp;
						break;
					default:
						switch (launcherActionId) {
							case 4:
							case 6:
								iconRes = R.drawable.ic_google;
								break;
							default:
								throw new SwitchCaseException(launcherActionId);
						}
				}
		}
        return iconRes;
    }

    /**
     * The view may be null: the launch cases then pass null source bounds and let
     * ActivityOptionsHelper decide the options from a null view.
     */
    public void performAction(ActionScope launcherVm, View view, HomeItem feedItemBaseAction, Bundle bundle) {
        switch (this.type) {
			case 1:
				// The search action opens the search page, as the search link does.
				launcherVm.homeViewModel.popScreen();

				break;
			case 100:
				HomeActivityController activityTasks = launcherVm.homeActivityController;
				// The queue is marked pending before the recreate is posted, so the activity that
				// serves it takes the callback.
				activityTasks.getReferenceCache().pending.set(true);
				// The queued RecreateFunction expects a weak reference to the host activity and
				// recreates it only if that activity is still alive.
				activityTasks.getReferenceCache().setValue(RecreateFunction.INSTANCE);
				
				break;
			case 2:
				launcherVm.calendarAction.invoke();
				
				break;
			case 3: {
				// Each launch case follows the same pattern: add launch flags, set the source
				// bounds to the tapped view's padding rectangle, then use the view's activity
				// options, or the context's default options when none are made.
				Intent intent = new Intent("android.intent.action.VOICE_COMMAND");
				Context context = launcherVm.context;
				IntentUtils.addLaunchFlags(intent, false);
				Rect view_rect = null;
				if (view != null) {
					view_rect = ViewUtilsKt.getPaddingRect(view);
				}
				intent.setSourceBounds(view_rect);
				Bundle bundle3 = ActivityOptionsHelper.INSTANCE.makeOptions(view);
				Bundle options = bundle3 == null ? ActivityOptionsHelper.INSTANCE.makeDefaultOptions(context) : bundle3;
				try {
					context.startActivity(intent, options);
				} catch (ActivityNotFoundException e) {
					ToastHelper.show(context, R.string.error_app_not_available, context, 0);
				} catch (Exception e) {
					ErrorReporter.report(context, R.string.error_unknown, context, 0, e, null);
				}
			}
			break;
			case 4:
				Context context = launcherVm.context;
				// Tied to the Google app's package, so the intent resolves only when that app is
				// installed and handles the text-assist action.
				Intent intent2 = new Intent("com.google.android.googlequicksearchbox.TEXT_ASSIST").setPackage("com.google.android.googlequicksearchbox");
				IntentUtils.addLaunchFlags(intent2, false);
				Rect view_rect2 = null;
				if (view != null) {
					view_rect2 = ViewUtilsKt.getPaddingRect(view);
				}
				intent2.setSourceBounds(view_rect2);
				Bundle bundle4 = ActivityOptionsHelper.INSTANCE.makeOptions(view);
				Bundle options2 = bundle4 == null ? ActivityOptionsHelper.INSTANCE.makeDefaultOptions(context) : bundle4;
				try {
					context.startActivity(intent2, options2);
				} catch (ActivityNotFoundException e) {
					ToastHelper.show(context, R.string.error_app_not_available, context, 0);
				} catch (Exception e) {
					ErrorReporter.report(context, R.string.error_unknown, context, 0, e, null);
				}
				break;
			case 6:
				// Records whether the explicit SearchActivity launch worked, which decides whether
				// the fallback below runs.
				boolean started;
				Context context2 = launcherVm.context;
				ComponentName componentName = new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchActivity");
				Intent intent3 = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER").setComponent(componentName);
				IntentUtils.addLaunchFlags(intent3, false);
                Rect view_rect3 = null;
                if (view != null) {
					view_rect3 = ViewUtilsKt.getPaddingRect(view);
				}
				intent3.setSourceBounds(view_rect3);
				Bundle bundle5 = ActivityOptionsHelper.INSTANCE.makeOptions(view);
				Bundle options3 = bundle5 == null ? ActivityOptionsHelper.INSTANCE.makeDefaultOptions(context2) : bundle5;
				try {
					context2.startActivity(intent3, options3);
					started = true;
				} catch (ActivityNotFoundException e) {
					ToastHelper.show(context2, R.string.error_app_not_available, context2, 0);
					started = false;
				} catch (Exception e) {
					ErrorReporter.report(context2, R.string.error_unknown, context2, 0, e, null);
					started = false;
				}
				// Fall back to the Google app's default launch intent
				if (!started) {
					Context context3 = launcherVm.context;
					Intent launchIntent = context3.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox");
					// With no launch intent for the package, a Play Store intent for it is used
					// instead. The failed first attempt has already shown its toast or report
					// before this runs.
					if (launchIntent == null) launchIntent = IntentUtils.createPlayStoreIntent(context3, "com.google.android.googlequicksearchbox");
					IntentUtils.addLaunchFlags(launchIntent, false);
                    Rect view_rect4 = null;
                    if (view != null) {
						view_rect4 = ViewUtilsKt.getPaddingRect(view);
					}
					launchIntent.setSourceBounds(view_rect4);
					Bundle bundle6 = ActivityOptionsHelper.INSTANCE.makeOptions(view);
					Bundle options4 = bundle6 == null ? ActivityOptionsHelper.INSTANCE.makeDefaultOptions(context3) : bundle6;
					try {
						context3.startActivity(launchIntent, options4);
					} catch (ActivityNotFoundException e) {
						ToastHelper.show(context3, R.string.error_app_not_available, context3, 0);
					} catch (Exception e) {
						ErrorReporter.report(context3, R.string.error_unknown, context3, 0, e, null);
					}
				}
				break;
			case 20:
				// Runs the purchase button's click handler directly with the tapped view rather
				// than showing the button.
				launcherVm.dialogHelper.buildPurchaseButton(true, 2).getOnClick().invoke(view);
				
				break;
			case 21:
				SettingsActivity.Companion.launch(launcherVm.context, view);
				
				break;
			// Coin flip has a label and icon but nothing to perform here, so it has no effect.
			case 90:
			break;
			default:
				// Cannot be reached for a built instance, since the constructor has already
				// rejected any other id.
				throw new SwitchCaseException(this.type);
		}
    }

    /**
     * Holds no state; its constructor ignores the marker argument.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    // ---- Appended (h6): the item's action (bindView, as LauncherAction runs it) is performAction ----
    @Override
    public void bindView(ActionScope viewModel, View view, HomeItem item, Bundle params) {
        // Running the item's action is the same as performAction with the same arguments.
        performAction(viewModel, view, item, params);
    }
}
