package app.launcher;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import androidx.recyclerview.widget.RecyclerView;

public class ItemSheet<Model extends BaseDialog> extends BottomSheetScreen<Model> {

  public final TextView headerTextView;
  public final ImageView smallImageView;
  public final RecyclerView recyclerView;
  public final View headerView;

  public ItemSheet(ScreenHostContext hostContext, BaseDialog model, int titleRes, boolean customBadge, int defaultsMask) {
    // When bit 8 of defaultsMask is set, customBadge takes its default of false.
    this(hostContext, (Model) model, hostContext.asBaseActivity().getString(titleRes), (defaultsMask & 8) != 0 ? false : customBadge);
  }

  public ItemSheet(ScreenHostContext hostContext, Model model, CharSequence title, boolean customBadge) {
    super(hostContext, model, dralalio.launcher.R.layout.dialog_sheet_recycler_view);

    headerTextView = getContainer2().findViewById(dralalio.launcher.R.id.header_text_view);
    smallImageView = getContainer2().findViewById(dralalio.launcher.R.id.small_image_view);
    recyclerView = getContainer2().findViewById(dralalio.launcher.R.id.recycler_view);
    headerView = getContainer2().findViewById(dralalio.launcher.R.id.header_view);

    View proBadge = getContainer2().findViewById(dralalio.launcher.R.id.pro_badge);
    TextView bottomButton = getContainer2().findViewById(dralalio.launcher.R.id.bottom_button);

    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.setItemAnimator(new HomeItemAnimator(context));

    // An empty title hides the header text entirely (GONE, taking no space).
    boolean headerViewVisible = title.length() != 0;
    headerTextView.setVisibility(headerViewVisible ? View.VISIBLE : View.GONE);
    if (headerViewVisible) {
      headerTextView.setText(title);
    }

    // Not every layout has a header view. The listener is attached only when one exists.
    if (headerView != null) {
      recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
          ItemSheet<Model> sheet = ItemSheet.this;
          View header = sheet.headerView;
          if (header != null) {
            // The header is selected while the list can still scroll up, meaning it is not at the
            // top. This lets its selected state style the scrolled condition.
            header.setSelected(sheet.recyclerView.canScrollVertically(-1));
          }
        }
      });
    }

    // Badge view is optional in the layout.
    if (proBadge != null) {
      proBadge.setVisibility(customBadge ? View.VISIBLE : View.GONE);
    }
    getSheetBehavior().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(@NonNull View sheet, int newState) {
        // The sheet counts as shown the first time it comes to rest open, and as hidden once it
        // reaches the hidden state.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
          if (shown) {
            shown = false;
            onHidden();
          }
        } else if (!shown && (newState == BottomSheetBehavior.STATE_EXPANDED
                || newState == BottomSheetBehavior.STATE_COLLAPSED)) {
          shown = true;
          onShown();
        }
      }

      @Override
      public void onSlide(@NonNull View sheet, float slideOffset) {
      }
    });
  }

  /** Scope of work tied to the sheet: cancelled when the sheet leaves its host. */
  public final CoroutineScope coroutineScope = CoroutineScopeKt.MainScope();

  private boolean shown;

  /** The dialog this sheet shows. */
  public final Model getModel() {
    return viewModel;
  }

  /** Called once the sheet first comes to rest open. */
  public void onShown() {
    onPrepare();
  }

  /** Called when the sheet is shown, so a subclass can hand its selection on. */
  public void onPrepare() {
  }

  /** Called when the shown sheet reaches the hidden state. */
  public void onHidden() {
  }

  @Override
  public void onDetached() {
    super.onDetached();
    CoroutineScopeKt.cancel(coroutineScope, null);
  }

  @Override
  public View contentView() {
    // The list, not the root view, is reported as the sheet's content.
    return recyclerView;
  }
}
