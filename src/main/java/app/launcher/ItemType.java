package app.launcher;

/**
 * The screens and pages the launcher shows. The order is part of the contract: the screen state
 * sent to widget apps reads HOME (ordinal 1) as 0, ALL (ordinal 2) as 1 and every other screen as 2.
 */
public enum ItemType {
    SEARCH,
    HOME,
    ALL,
    EDIT_FEED,
    CUSTOM_ICON,
    CUSTOM_ICON_SEARCH,
    SHORTCUT_PREVIEW,
    WIDGET_PREVIEW,
    CREDITS
}
