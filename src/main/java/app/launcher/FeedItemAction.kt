/*
 * Shows a feed item as a home tile with its humanized label and cached icon. A tap asks the
 * repository to update the item's icon. showDialogIfNeeded shows the label in a toast and always
 * returns true.
 */
package app.launcher

import android.view.View
import android.widget.Toast

class FeedItemAction(
    viewModel: ActionScope,
    val repository: IconItem,
    val item: FeedItemModel,
) : HomeItem(viewModel, 15, 0L, 4) {

    /**
     * Lazy, so the label is humanized once and then shared by bindItem and the toast.
     */
    val text = lazy {
        TextFormatter.INSTANCE.humanizeName(item.label, false)
    }

    override fun bindItem(holder: TileViewHolder) {
        // Any other holder type throws IllegalArgumentException before anything is bound.
        require(holder is IconViewHolder)

        val drawable = repository.getCachedIcon(item.id)

        holder.headerTextView.setText(text.value)
        holder.applyIcon(drawable) { repository.fetchIcon(item.id) }
    }

    override fun onTap(holder: TileViewHolder, view: View) {
        repository.updateIcon(item)
    }

    override fun showDialogIfNeeded(holder: TileViewHolder, view: View): Boolean {
        Toast.makeText(context, text.value, Toast.LENGTH_SHORT).show()
        return true
    }
}
