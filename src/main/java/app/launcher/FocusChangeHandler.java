/*
 * One focus listener with two behaviors, chosen by kind, which each constructor sets from its
 * target's type. A screen hides the soft keyboard when the view loses focus. A search bar
 * controller may collapse the search.
 */
package app.launcher;

import android.view.View;

public final class FocusChangeHandler implements View.OnFocusChangeListener {

  /**
   * 0 means target is a BaseScreen and 1 means a SearchBarController; the switch casts target on
   * that basis.
   */
  public final int kind;
  public final Object target;

  public FocusChangeHandler(BaseScreen screen) {
    kind = 0;
    target = screen;
  }

  public FocusChangeHandler(SearchBarController controller) {
    kind = 1;
    target = controller;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    switch (kind) {
      case 0: {
        // Hide the keyboard once the view loses focus.
        BaseScreen screen = (BaseScreen) target;
        if (!hasFocus) {
          screen.activity.getInputMethodManager().hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return;
      }
      case 1: {
        SearchBarController controller = (SearchBarController) target;
        boolean searchViewVisible = controller.home.homeViewModel.isSearchActive();
        // Collapses when focus arrives while search is active, or when focus leaves while search
        // is inactive and the toolbar text is null or empty; every other case returns without
        // change.
        if (!hasFocus || !searchViewVisible) {
          if (hasFocus || searchViewVisible) {
            return;
          }
          CharSequence searchText = controller.toolbarText.getText();
          if (!(searchText == null || searchText.length() == 0)) {
            return;
          }
        }
        controller.activity.collapseSearch();
        return;
      }
    }
  }
}
