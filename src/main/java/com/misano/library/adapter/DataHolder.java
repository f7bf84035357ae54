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

    public void setList(List<? extends T> list) {
        setDataList(list);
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
