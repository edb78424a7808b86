package app.launcher

/** The component and user an app is keyed by. */
typealias AppKey = ComponentUserKey
