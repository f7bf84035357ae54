package com.misano.library.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter's items. Every change redraws the whole list, so positions that holders captured
 * at bind time stay right.
 */
public class DataHolder<T> {

    private final RecyclerView.Adapter<?> adapter;
    private final List<T> dataList = new ArrayList<>();

    DataHolder(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int size() {
        return dataList.size();
    }

    public int indexOf(T item) {
        return dataList.indexOf(item);
    }

    /** Null when position is outside the list. */
    public T getData(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    /** Replaces the items with a copy of list. */
    public void setDataList(List<? extends T> list) {
        List<T> copy = new ArrayList<>(list);
        dataList.clear();
        dataList.addAll(copy);
        adapter.notifyDataSetChanged();
    }

    /** Appends list to the items. */
    public void addDataList(List<? extends T> list) {
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void setList(List<? extends T> list) {
        setDataList(list);
    }

    public void addData(T item) {
        dataList.add(item);
        adapter.notifyDataSetChanged();
    }

    public void addData(int index, T item) {
        dataList.add(index, item);
        adapter.notifyDataSetChanged();
    }

    /** Replaces the item at position and rebinds that row with payload (see onBindDataByPayload). */
    public void setData(int position, T item, Object payload) {
        dataList.set(position, item);
        adapter.notifyItemChanged(position, payload);
    }

    public void setData(int position, T item) {
        dataList.set(position, item);
        adapter.notifyItemChanged(position);
    }

    public boolean remove(T item) {
        boolean removed = dataList.remove(item);
        if (removed) {
            adapter.notifyDataSetChanged();
        }
        return removed;
    }

    public void clear() {
        dataList.clear();
        adapter.notifyDataSetChanged();
    }
}
