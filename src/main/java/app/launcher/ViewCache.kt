package app.launcher

import android.util.SparseArray
import android.view.View

/**
 * Keeps inflated views for reuse, one pool per layout resource id.
 */
class ViewCache {
    val pools = SparseArray<Pool>()

    /**
     * Room for up to capacity spare views of one layout; the first size slots of views hold them.
     */
    class Pool(capacity: Int) {
        var size = 0
        val views = arrayOfNulls<View>(capacity)
    }
}
