package app.launcher

import kotlinx.coroutines.delay

// Confirms the shortcut request; pin-and-add requests also add the item to the app list.
suspend fun shortcutPinCoroutine(
    request: AppOptionsSheet.OptionItem,
    component: AppOptionsSheet
) {
  // Only pin-and-add requests add the confirmed item to the app list; plain pins just confirm.
  val pinItem = request.optionType == OptionType.SHORTCUT_PIN_AND_ADD_TO_APP_LIST
  val item = component.host.shortcutsManager.setFavorite(
      component.target, pinItem
  )
  // A null item from confirmAndAddItem means nothing was confirmed, so nothing is added.
  if (pinItem && item != null) {
    delay(500)
    component.host.let {
      it.appListController.handleResult(item, it.homeViewModel.confirmAndAddItem())
    }
  }
}
