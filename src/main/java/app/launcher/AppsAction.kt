package app.launcher

/**
 * The first row of the app list: a blank tile as tall as the home screen's top padding, so the
 * apps start below it. Rebuilt when the padding changes.
 */
class AppsAction(ly: ActionScope, height: Int) : SpacerItem(ly, height)
