package app.launcher

/**
 * The page that edits the media feed (the apps shown as media players), choosing them from all
 * apps. The media feed is the node tree's top-level feed of type 1.
 */
class EditMediaPage(ly: ActionScope) : AppSelectionAdapter(ly, ly.getKoin().get<NodeTree>().topNode)
