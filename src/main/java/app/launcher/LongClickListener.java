/*
 * Long-click handler for an adapter row that looks up the row's current item and lets a
 * two-argument callback decide whether the click is consumed.
 */
package app.launcher;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LongClickListener implements View.OnLongClickListener {
    public final SimpleAdapter.BaseHolder holder;
    public final BinaryFunction callback;
    public final SimpleAdapter adapter;

    public LongClickListener(SimpleAdapter.BaseHolder viewHolder, BinaryFunction itemCallback, SimpleAdapter recyclerAdapter) {
        this.holder = viewHolder;
        this.callback = itemCallback;
        this.adapter = recyclerAdapter;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View it) {
        RecyclerView.ViewHolder viewHolder = this.holder;
        int position = viewHolder.getAdapterPosition();
        // getAdapterPosition is -1 while the holder has no adapter position, such as after its
        // item was removed, and the click is then left unconsumed; otherwise the callback gets the
        // view and the item and must return a Boolean.
        return position != -1
                ? ((Boolean) this.callback.invoke(it, this.adapter.getItems().get(position))).booleanValue() : false;
    }
}
