/*
 * Routes clicks from many launcher screens through one OnClickListener class. Each constructor
 * stores its argument as target, paired with a distinct kind code. onClick switches on that code,
 * casts target back to the matching type and runs one action. The actions include dismissing a
 * group's notification items, refreshing a padding host, opening help articles, starting purchase
 * actions and binding the home activity's large floating action button. Both fields are final, so
 * each instance keeps one behavior for its whole life.
 */
package app.launcher;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import android.view.View;
import android.widget.TextView;

import dralalio.launcher.stream.VoteResultsView;
import dralalio.launcher.ui.HomeActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ClickHandler implements View.OnClickListener {
    // Selects which kind of target the click is dispatched to.
    public final int kind;
    /**
     * Holds the constructor argument, and onClick casts it to the type that kind implies, so kind
     * and target must come from the same constructor or the cast throws ClassCastException.
     */
    public final Object target;

    public ClickHandler(TextView textView) {
        this.kind = 8;
        this.target = textView;
    }

    public ClickHandler(FeedViewModel feedViewModel) {
        this.kind = 0;
        this.target = feedViewModel;
    }

    public ClickHandler(PaddingHost.Listener listener) {
        this.kind = 1;
        this.target = listener;
    }

    public ClickHandler(ProFeaturesView proFeaturesView) {
        this.kind = 5;
        this.target = proFeaturesView;
    }

    /** A vote item of the view: shows the view's results for the clicked option. */
    public ClickHandler(VoteResultsView voteResultsView) {
        this.kind = 13;
        this.target = voteResultsView;
    }

    public ClickHandler(ProgressPanel progressPanel) {
        this.kind = 11;
        this.target = progressPanel;
    }

    public ClickHandler(SheetHolder sheetHolder) {
        this.kind = 3;
        this.target = sheetHolder;
    }

    public ClickHandler(BottomSheetBase bottomSheetBase) {
        this.kind = 2;
        this.target = bottomSheetBase;
    }

    public ClickHandler(LockedView lockedView) {
        this.kind = 6;
        this.target = lockedView;
    }

    public ClickHandler(ProView proView) {
        this.kind = 7;
        this.target = proView;
    }

    public ClickHandler(ResizeDialog resizeDialog) {
        this.kind = 12;
        this.target = resizeDialog;
    }

    public ClickHandler(UnlockedPurchaseCard unlockedPurchaseCard) {
        this.kind = 4;
        this.target = unlockedPurchaseCard;
    }

    public ClickHandler(PurchaseStatusSheet purchaseStatusSheet) {
        this.kind = 10;
        this.target = purchaseStatusSheet;
    }

    public ClickHandler(NotificationActionsView notificationActionsView) {
        this.kind = 9;
        this.target = notificationActionsView;
    }

    public ClickHandler(HomeActivity homeActivity) {
        this.kind = 14;
        this.target = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        boolean hasAlpha = true;
        // Stays null; in the default branch it is handed to bindFab when the activity returns no
        // large FAB.
        FloatingActionButton floatingActionButton = null;
        switch (kind) {
            case 0:
                FeedViewModel feedViewModel = (FeedViewModel) this.target;
                // Looks up the notification group for the host of the selected item; when there is
                // no group, the click does nothing.
                NotificationGroup group = feedViewModel.repository.findGroup(feedViewModel.getSelectedItem().getHost());
                List list = group != null ? group.getItems() : null;
                if (list != null) {
                    // Iterates over a copy of the items, so the loop is unaffected if a dismissal
                    // changes the group's own list.
                    for (Iterator iterator = new ArrayList<>(list).iterator(); iterator.hasNext();) {
                        NotificationItem notificationItem = (NotificationItem) iterator.next();
                        notificationItem.dismissIfAllowed(feedViewModel.getHost());
                    }
                    return;
                }
                return;
            case 1:
                PaddingHost owner = ((PaddingHost.Listener) this.target).owner;
                // The owner refreshes at once, before the RefreshBlock coroutine is launched on
                // its scope with default start.
                owner.refresh();
                BuildersKt.launch(owner.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshBlock(owner, null));
                return;
            case 2:
                ((BottomSheetBase) this.target).close();
                return;
            case 3:
                SheetHolder sheetHolder = (SheetHolder) this.target;
                // A visibility of 0 is View.VISIBLE, so a gone or invisible overlay ignores the
                // click.
                boolean visible = sheetHolder.overlay.getVisibility() == 0;
                if (visible) {
                    // An alpha of exactly 0.0 counts as hidden: a visible overlay at alpha 0.5
                    // opens home settings, while one at 0.0 does nothing.
                    if (sheetHolder.overlay.getAlpha() == 0.0f) {
                        hasAlpha = false;
                    }
                    if (hasAlpha) {
                        HomeActions.INSTANCE.openHomeSettings(sheetHolder.anchor, view);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                // Uses only the clicked view; the stored target plays no part.
                PurchaseFlow.openManageSubscriptions(view);
                return;
            case 5:
                // Kinds 5, 6 and 8 each open a fixed help article and differ only in where the
                // Context comes from.
                UrlOpener.open(((ProFeaturesView) this.target).getHostContext(), "https://help.app.example/article/40-pro-features");
                return;
            case 6:
                UrlOpener.open(((LockedView) this.target).context, "https://help.app.example/article/82-pro-without-google-services");
                return;
            case 7:
                ((ProView) this.target).animator.start();
                return;
            case 8:
                UrlOpener.open(((TextView) this.target).getContext(), "https://help.app.example/article/117-pro-subscription-in-india");
                return;
            case 9:
                ((NotificationActionsView) this.target).getPurchaseModel().purchaseDefaultSku();
                return;
            case 10:
                ((PurchaseStatusSheet) this.target).getPurchaseModel().updateViewState();
                return;
            case 11:
                ((ProgressPanel) this.target).progressView.show();
                return;
            case 12:
                ((ResizeDialog) this.target).dismiss();
                return;
            case 13:
                VoteResultsView.showResults((VoteResultsView) this.target, view);
                return;
            default:
                // Kind 14 is the only kind without an explicit case, so it lands here.
                HomeActivity homeActivity = (HomeActivity) this.target;
                int noFlags = HomeActivity.NO_FLAGS;
                // Skips a destroyed activity, so no FAB is bound to its screen.
                if (!homeActivity.isDestroyed()) {
                    BackHandler backHandler = homeActivity.getPageView().backHandler;
                    FloatingActionButton fab = homeActivity.getLargeFab();
                    backHandler.getScreen().bindFab(fab != null ? fab : floatingActionButton);
                }
                return;
        }
    }

    /** The discover features button of a purchase screen: opens the Pro features article. */
    public ClickHandler(ItemResolver host) {
        // Delegation wraps the resolver's host activity in a new ProFeaturesView, which gives kind
        // 5 and opens the article with that view's getHostContext.
        this(new ProFeaturesView(host.hostActivity()));
    }
}
