package com.misano.library.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misano.library.adapter.callback.SelectManager;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;

/**
 * Adapter over one list of items: dataHolder keeps the items, selectManager the selection and
 * callbackHolder the (view, item, position) callbacks. A tap on an item view is dispatched to
 * callbackHolder.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder<?>> {

    private final DataHolder<T> dataHolder = new DataHolder<>(this);
    private final SelectManager<T> selectManager = new SelectManager<>(dataHolder.getDataList());
    private final CallbackHolder<T> callbackHolder = new CallbackHolder<>(dataHolder);

    public DataHolder<T> getDataHolder() {
        return dataHolder;
    }

    public SelectManager<T> getSelectManager() {
        return selectManager;
    }

    public CallbackHolder<T> getCallbackHolder() {
        return callbackHolder;
    }

    public abstract BaseRecyclerViewHolder<?> onCreateVHolder(@NonNull ViewGroup parent, int viewType);

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public final BaseRecyclerViewHolder<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder<T> holder = (BaseRecyclerViewHolder<T>) onCreateVHolder(parent, viewType);
        holder.setAdapter(this);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                callbackHolder.dispatch(v, position);
            }
        });
        holder.onInit();
        return holder;
    }

    /**
     * Binds the item, then its selected state. A position past the data (see getItemCount
     * overrides) binds a null item.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder<?> holder, int position) {
        BaseRecyclerViewHolder<T> h = (BaseRecyclerViewHolder<T>) holder;
        T item = dataHolder.getData(position);
        h.onBindData(item, position);
        h.onItemSelectChanged(item, position);
    }

    @Override
    public int getItemCount() {
        return dataHolder.size();
    }
}
