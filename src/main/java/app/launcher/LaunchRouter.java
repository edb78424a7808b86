package app.launcher;

/** What follows an item's launch: the launch is recorded as its router (the analytics) records it. */
public final class LaunchRouter {
    private LaunchRouter() {
    }

    /** Records that item was launched from action (null when not launched from a list row). */
    public static void onItemLaunched(ActionScope scope, DataItem item, HomeItem action) {
        item.getRouter().onLaunched(scope, item, action);
    }
}
