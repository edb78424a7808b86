package app.launcher

/**
 * Loads the shortcuts for the feed dependents and hands a non-null result to the app list.
 */
suspend fun observeResult(itemHost: FeaturesScreen) {
    val vm = itemHost.component;
    // A null result skips both the change notice and the app list update.
    vm.shortcuts.loadSafely(vm.feed.dependents)?.let { result ->
        itemHost.notifyChanged();
        // Read again after notifyChanged rather than reusing vm.
        val current = itemHost.component;
        current.appListController.handleResult(result, current.homeViewModel.confirmAndAddItem())
    }
}
