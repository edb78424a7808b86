package app.launcher

/** The rows a selection list shows above its entries unless it has its own. */
object DefaultItems {
    /** By default a selection list has no header rows: its entries start at the top. */
    val headers: List<HomeItem> = emptyList()
}
