package app.launcher

/**
 * The launcher pager's state: the page shown and how far it is scrolled toward the next one
 * (0 to 1).
 */
class PageState {
    @Volatile
    var page: Int = 0

    @Volatile
    var offset: Float = 0f

    fun update(page: Int, offset: Float) {
        this.page = page
        this.offset = offset
    }
}
