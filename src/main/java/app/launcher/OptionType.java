package app.launcher;

/**
 * The rows an app options sheet can show. Rows sort by declaration order, and the sheet switches
 * on the ordinals: 31 is the MORE row, 32 to 36 are folded behind it, 37 and later are the
 * launcher rows at the bottom.
 */
public enum OptionType {
    CALENDAR_LAUNCH_TIP,
    INSTALL,
    EDIT_POP_UP_PROMINENT,
    EDIT_PARENT_POP_UP,
    SUGGESTIONS_REMOVE,
    SUGGESTIONS_ADD,
    BLACKLIST_REMOVE,
    FAVORITES_ADD,
    FAVORITES_EDIT,
    FAVORITES_ADD_FROM_BLACKLIST,
    APP_INFO,
    USAGE_STATS,
    BLACKLIST_ADD,
    NO_UNINSTALL,
    UNINSTALL,
    REMOVE_UNINSTALLED,
    MEDIA_COLLAPSED,
    WIDGET_RESIZE,
    WIDGET_EDIT,
    WIDGET_REPLACE_CLOCK,
    WIDGET_FILL_SCREEN,
    WIDGET_REPLACE,
    WIDGET_REMOVE,
    SHORTCUT_PIN_AND_ADD_TO_FAVORITES,
    SHORTCUT_PIN_AND_ADD_TO_APP_LIST,
    SHORTCUT_REMOVE_FROM_APP_LIST,
    SHORTCUT_REMOVE_FROM_FEEDS,
    /** Moves a home screen widget (ordinal 27 in the sheet's switches). */
    WIDGET_MOVE,
    NIAGARA_BUTTON_TAP_ACTION,
    NIAGARA_BUTTON_SWIPE_UP_ACTION,
    NIAGARA_BUTTON_ICON_TYPE,
    MORE,
    EXPANDED_DIVIDER,
    EDIT_POP_UP_EXPANDED,
    MEDIA_EXPANDED,
    EDIT_ICON_OR_NAME,
    EXPANDED_BLACKLIST_ADD,
    LAUNCHER_DIVIDER,
    LAUNCHER_SETTINGS,
    LAUNCHER_PRO_SCREEN
}
