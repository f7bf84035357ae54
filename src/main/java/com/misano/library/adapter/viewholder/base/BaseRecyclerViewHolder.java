package com.misano.library.adapter.viewholder.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misano.library.adapter.BaseRecyclerAdapter;

/** Holder of one item view, inflated from a layout into parent. */
public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    private BaseRecyclerAdapter<T> adapter;

    public BaseRecyclerViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /** Holder of a view made elsewhere. */
    public BaseRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** The adapter that created this holder. */
    public BaseRecyclerAdapter<T> getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseRecyclerAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /** Called once, after the adapter has created the holder. */
    public void onInit() {
    }

    public abstract void onBindData(T item, int position);

    /** A partial rebind of the item with one payload from DataHolder.setData; no full onBindData. */
    public void onBindDataByPayload(T item, int position, Object payload) {
    }

    /** Called after onBindData on every bind: shows whether the item is selected. */
    public void onItemSelectChanged(T item, int position) {
    }
}
