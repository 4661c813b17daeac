/*
 * Forwards each SortedList change callback to the held adapter as the matching notifyItem call
 * with the same positions, so the RecyclerView updates only the affected rows; subclasses still
 * supply the comparison methods that SortedList.Callback leaves abstract.
 */
package android.support.v7.widget.b;

import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;

public abstract class a_2<T2> extends SortedList.Callback<T2> {
    /**
     * Receives every change notification; it is set once in the constructor.
     */
    final RecyclerView.Adapter adapter;

    public a_2(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInserted(int startPosition, int itemCount) {
        this.adapter.notifyItemRangeInserted(startPosition, itemCount);
    }

    @Override
    public void onRemoved(int startPosition, int itemCount) {
        this.adapter.notifyItemRangeRemoved(startPosition, itemCount);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        this.adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int startPosition, int itemCount) {
        this.adapter.notifyItemRangeChanged(startPosition, itemCount);
    }
}
