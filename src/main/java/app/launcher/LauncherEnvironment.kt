package app.launcher

/** The page a page of the home screen was opened from, and goes back to. */
typealias LauncherEnvironment = BaseHomeItem
