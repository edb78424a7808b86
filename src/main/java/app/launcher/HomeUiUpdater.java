/*
 * Pushes LiveData-style updates into HomeActivity, with one observer class serving four jobs
 * picked by kind. Kind 0 runs a ResultHandler and then finishes the activity. Kind 1 installs the
 * scrollbar's section list, and kind 2 toggles the scrollbar's forced visibility. Any other kind
 * applies a ThemeColors palette to the background tint view, the scrollbar handle, the search bar
 * text and the workspace.
 */
package app.launcher;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.lifecycle.Observer;

import dralalio.launcher.scrollbar.ScrollbarHandle;
import dralalio.launcher.ui.HomeActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public final class HomeUiUpdater implements Observer {
    /**
     * Picks the onChanged branch. Values 0 to 2 have their own cases, and every other value falls
     * to the theme case.
     */
    public final int kind;
    public final HomeActivity activity;

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0: {
                Activity activity = this.activity;
                ResultHandler handler = (ResultHandler) o;
                int noFlags = HomeActivity.NO_FLAGS;

                // The handler runs while the activity is still alive, before finish is called.
                handler.handle(activity);

                activity.finish();
                break;
            }
            case 1: {
                HomeActivity activity = this.activity;
                List list = (List) o;
                int noFlags = HomeActivity.NO_FLAGS;
                // A null list is ignored, so the previous sections stay shown.
                if (list != null) {
                    FastScrollbarController scrollbar = activity.getPageView();
                    scrollbar.sections = list;
                    // The layout is updated before the visibility animation, so the animation sees
                    // the new sections.
                    scrollbar.updateLayout();
                    scrollbar.updateVisibilityAnimation();
                }
                break;
            }
            case 2: {
                HomeActivity activity = this.activity;
                Boolean b = (Boolean) o;
                int noFlags = HomeActivity.NO_FLAGS;
                if (b != null) {
                    FastScrollbarController scrollbar = activity.getPageView();
                    // Only a real change animates and redraws. Repeated emissions of the same
                    // value do nothing.
                    if (scrollbar.isForceVisible != b) {
                        scrollbar.isForceVisible = b.booleanValue();
                        scrollbar.updateVisibilityAnimation();
                        scrollbar.scrollbarView.invalidate();
                    }
                }
                break;
            }
            default: {
                HomeActivity activity = this.activity;
                ThemeColors m = (ThemeColors) o;
                int noFlags = HomeActivity.NO_FLAGS;
                // A null palette leaves every view's colours as they are.
                if (m != null) {
                    BackgroundTintView view = activity.getBackgroundTintView();
                    if (view == null) view = null;
                    view.setBackgroundColor(m.backgroundColor);

                    FastScrollbarController scrollbar = activity.getPageView();
                    int accentColor = m.accentColor;
                    int hintColor = m.hintColor;
                    ScrollbarHandle scrollbarHandle = scrollbar.scrollbarHandle;
                    // The handle's tintColor and its text paint both take hintColor, while its
                    // background takes accentColor.
                    scrollbarHandle.tintColor = hintColor;
                    // When ApiLevels.isAtLeastApi22 is true, the background is tinted with a
                    // ColorStateList. Otherwise the background drawable gets a MULTIPLY colour
                    // filter. The same flag is reused for the search bar below.
                    boolean atLeastApi22 = ApiLevels.isAtLeastApi22;
                    if (atLeastApi22) {
                        scrollbarHandle.setBackgroundTintList(ColorStateList.valueOf(accentColor));
                    } else {
                        scrollbarHandle.getBackground().setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);
                    }
                    scrollbarHandle.textPaint.setColor(hintColor);
                    scrollbarHandle.invalidate();

                    SearchBarController searchBar = activity.getSearchBar();
                    if (searchBar == null) searchBar = null;
                    int accentColor2 = m.accentColor;

                    View toolbarText = searchBar.toolbarText;
                    if (atLeastApi22) {
                        toolbarText.setBackgroundTintList(ColorStateList.valueOf(accentColor2));
                    } else {
                        toolbarText.getBackground().setColorFilter(accentColor2, PorterDuff.Mode.MULTIPLY);
                    }
                    // The search bar text field takes the accent colour on its background,
                    // hintColor on its hint and textColor on its text.
                    searchBar.toolbarText.setHintTextColor(m.hintColor);
                    searchBar.toolbarText.setTextColor(m.textColor);

                    PreferenceSet workspace = activity.getWorkspaceHolder().workspace;
                    FloatingActionButton fab = activity.getLargeFab();
                    // The workspace gets the large FAB, which may be null, together with the whole
                    // palette.
                    workspace.applyTheme(fab != null ? fab : null, m);
                }
                break;
            }
        }
    }

    /**
     * Kind is fixed at construction and decides which branch onChanged takes.
     */
    public HomeUiUpdater(HomeActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }
}
