/*
 * Wraps a BaseRecyclerAdapter, reusing its holders and binding, and makes its rows repeat. Until
 * setAdapter runs the count is zero, so nothing is created or bound. setAdapter hooks the inner
 * adapter's change notices so that any full or ranged change redraws the whole loop.
 */
package com.misano.library.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;

/**
 * Shows a BaseRecyclerAdapter's items in an endless loop once it holds more than minLoopCount of
 * them: adapter position p shows item p % size. An item tap reports the item's own position.
 */
public class InfiniteRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder<?>> {

    private final int minLoopCount;
    private BaseRecyclerAdapter<?> adapter;

    public InfiniteRecyclerAdapter(int minLoopCount) {
        this.minLoopCount = minLoopCount;
    }

    public void setAdapter(BaseRecyclerAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyDataSetChanged();
            }
        });
        notifyDataSetChanged();
    }

    private int dataSize() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions fold onto the inner adapter's rows, footers included, so view types match the
        // holders it creates.
        return adapter.getItemViewType(position % dataSize());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder<?> holder, int position) {
        int dataPosition = position % dataSize();
        adapter.onBindViewHolder(holder, dataPosition);
        // Replaces the listener the inner adapter set, which would report the raw position (up to
        // Integer.MAX_VALUE), with the folded one. For example, with 5 rows, position 12 reports
        // row 2.
        holder.itemView.setOnClickListener(v -> adapter.getCallbackHolder().dispatch(v, dataPosition));
    }

    @Override
    public int getItemCount() {
        int size = dataSize();
        // With minLoopCount 3, five rows loop endlessly while three rows show once, unlooped.
        return size > minLoopCount ? Integer.MAX_VALUE : size;
    }
}
