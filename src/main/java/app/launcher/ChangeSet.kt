package app.launcher

/** The changed packages and users a shortcut listener is told about, as [ShortcutList] holds them. */
typealias ChangeSet<T> = ShortcutList<T>
