package app.launcher;

import java.util.List;

/**
 * The parts of the launcher a details sheet's buttons act on: the home selection, the navigator
 * that opens the icon editor, and the analytics log.
 */
public final class SheetLauncher {
    public final Selection selection;
    public final Navigator navigator;
    public final AnalyticsManager analytics;

    public SheetLauncher(ActionScope scope) {
        this.selection = new Selection(scope.getHost().pendingItems);
        this.navigator = new Navigator(scope);
        this.analytics = scope.analytics;
    }

    /** The items selected on the home screen (the same list the home handler keeps). */
    public static final class Selection {
        public final List<ActivityTarget> items;

        public Selection(List<ActivityTarget> items) {
            this.items = items;
        }
    }

    /** Opens editors over the current page. */
    public static final class Navigator {
        private final ActionScope scope;

        public Navigator(ActionScope scope) {
            this.scope = scope;
        }

        /** Opens the icon editor (the icon pack menu) for item. */
        public void openIconEditor(DataItem item) {
            scope.widgetHost.showIconPackMenu(item);
        }
    }
}
