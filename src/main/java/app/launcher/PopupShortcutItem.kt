package app.launcher

/** A stored shortcut as an app's popup lists it: the same shortcut item the home screen shows. */
fun PopupShortcutItem(app: ItemComponent, entity: ShortcutEntity): DataItem = IntentShortcutItem(app, entity)
