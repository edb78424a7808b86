/*
 * Receives results for a search bar controller. With id 0, it applies a LabelItem, or its absence,
 * to the toolbar text field, its visibility, focus and scroll listening. With any other id, it
 * only refreshes the controller's scroll state.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import android.text.Editable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class TextFieldObserver implements ResultCallback2 {
  public final int callbackId;
  public final SearchBarController owner;

  public TextFieldObserver(SearchBarController searchBarController, int i) {
    this.callbackId = i;
    this.owner = searchBarController;
  }

  @Override
  public final void onResult(Object obj) {
    Integer num = null;
    switch (this.callbackId) {
      case 0:
        SearchBarController searchBarController = this.owner;
        LabelItem labelItem = (LabelItem) obj;
        // When enabled, the text is set only if it differs from the current one. A disabled item
        // always overwrites it.
        if (labelItem != null) {
          if (labelItem.enabled) {
            Editable text = searchBarController.toolbarText.getText();
            if (!Intrinsics.areEqual(text == null ? null : text.toString(), labelItem.text)) {
              searchBarController.toolbarText.setText(labelItem.text);
            }
          } else {
            searchBarController.toolbarText.setText(labelItem.text);
          }
        }
        // A null item leaves the field disabled.
        boolean z = labelItem != null && labelItem.enabled;
        searchBarController.toolbarText.setEnabled(z);
        boolean z2 = labelItem != null;
        // Animates only when visibility actually changes; a null item hides the toolbar.
        if (searchBarController.toolbarShown != z2) {
          searchBarController.toolbarShown = z2;
          searchBarController.animateToolbar();
        }
        // An enabled field without focus takes focus and asks the input method to show the soft
        // keyboard.
        if (z && !searchBarController.toolbarText.hasFocus()) {
          searchBarController.toolbarText.requestFocus();
          searchBarController.activity.getInputMethodManager().showSoftInput(searchBarController.toolbarText, 1);
        }
        if (labelItem != null) {
          num = labelItem.maxLines;
        }
        // A null item or a null maxLines both leave scrollThreshold null.
        searchBarController.scrollThreshold = num;
        if (num != null) {
          // Removing before adding keeps the controller registered once even if this runs
          // repeatedly.
          searchBarController.recyclerView.removeOnScrollListener(searchBarController);
          searchBarController.recyclerView.addOnScrollListener(searchBarController);
          searchBarController.updateScrollState();
          return;
        }
        // With no threshold, every scroll listener on the list is removed, not just the
        // controller.
        searchBarController.recyclerView.clearOnScrollListeners();
        searchBarController.updateScrollState();
        return;
      default:
        this.owner.updateScrollState();
        return;
    }
  }
}
