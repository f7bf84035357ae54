/*
 * Adapter that lays out one list of items followed by any footer views. While the list is empty
 * and an empty view is set, that view replaces both. Negative view types mark the empty view and
 * each footer, so onCreateViewHolder builds those holders itself and passes every other type to
 * the subclass's onCreateVHolder. A subclass holder gets this adapter, a click listener that
 * dispatches the tapped position to callbackHolder, and then onInit.
 */
package com.misano.library.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.misano.library.adapter.callback.SelectManager;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;

/**
 * Adapter over one list of items: dataHolder keeps the items, selectManager the selection and
 * callbackHolder the (view, item, position) callbacks. A tap on an item view is dispatched to
 * callbackHolder.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder<?>> {

    /**
     * Field initializers run in declaration order, so dataHolder must come first because the next
     * two read it. selectManager keeps dataHolder's live list rather than a copy, so selected
     * indexes follow later changes.
     */
    private final DataHolder<T> dataHolder = new DataHolder<>(this);
    private final SelectManager<T> selectManager = new SelectManager<>(dataHolder.getDataList());
    private final CallbackHolder<T> callbackHolder = new CallbackHolder<>(dataHolder);
    private static final int VIEW_TYPE_EMPTY = -1;
    private View emptyView;
    private static final int VIEW_TYPE_FOOTER = -100;
    private final List<View> footers = new ArrayList<>();

    /** Adds view as a row after the items (not while the empty view shows). */
    public void addFooter(View view) {
        footers.add(view);
        // A full refresh, because footer view types are numbered by position after the data and
        // shift with it.
        notifyDataSetChanged();
    }

    private boolean isFooterPosition(int position) {
        return position >= dataHolder.size() && position - dataHolder.size() < footers.size();
    }

    public int getDataCount() {
        return dataHolder.size();
    }

    public boolean isDataEmpty() {
        return dataHolder.size() == 0;
    }

    /** Shows view as the only item while the list is empty. */
    public void setEmptyViewHolder(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    private boolean isEmptyViewShown() {
        return emptyView != null && dataHolder.size() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyViewShown()) return VIEW_TYPE_EMPTY;
        // Footers get -100, -101 and so on: with 4 items, position 5 is the second footer and gets
        // -101. A subclass type of -1, or of -100 and below, would be read as the empty view or a
        // footer.
        if (isFooterPosition(position)) return VIEW_TYPE_FOOTER - (position - dataHolder.size());
        return super.getItemViewType(position);
    }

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
        if (viewType == VIEW_TYPE_EMPTY) {
            return new BaseRecyclerViewHolder<T>(emptyView) {
                @Override
                public void onBindData(T item, int position) {
                }
            };
        }
        if (viewType <= VIEW_TYPE_FOOTER) {
            // Reverses the numbering: -100 - (-101) = 1, the second footer. Footer and empty
            // holders get no adapter, click listener or onInit.
            return new BaseRecyclerViewHolder<T>(footers.get(VIEW_TYPE_FOOTER - viewType)) {
                @Override
                public void onBindData(T item, int position) {
                }
            };
        }
        BaseRecyclerViewHolder<T> holder = (BaseRecyclerViewHolder<T>) onCreateVHolder(parent, viewType);
        holder.setAdapter(this);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time because the holder may have moved since its bind. NO_POSITION means
            // it is no longer bound, so the tap is dropped.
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
        // Empty and footer rows have no item to bind.
        if (isEmptyViewShown() || isFooterPosition(position)) {
            return;
        }
        BaseRecyclerViewHolder<T> h = (BaseRecyclerViewHolder<T>) holder;
        T item = dataHolder.getData(position);
        h.onBindData(item, position);
        h.onItemSelectChanged(item, position);
    }

    /** With payloads (from DataHolder.setData) only onBindDataByPayload runs, once per payload. */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder<?> holder, int position, @NonNull List<Object> payloads) {
        // No payloads means a full bind, as does an empty or footer row.
        if (payloads.isEmpty() || isEmptyViewShown() || isFooterPosition(position)) {
            onBindViewHolder(holder, position);
            return;
        }
        BaseRecyclerViewHolder<T> h = (BaseRecyclerViewHolder<T>) holder;
        T item = dataHolder.getData(position);
        for (Object payload : payloads) {
            h.onBindDataByPayload(item, position, payload);
        }
    }

    @Override
    public int getItemCount() {
        // Footers count only beside data; while the empty view shows, the count is 1 however many
        // footers exist.
        return isEmptyViewShown() ? 1 : dataHolder.size() + footers.size();
    }
}
