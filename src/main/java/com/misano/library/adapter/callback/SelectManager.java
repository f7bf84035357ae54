package com.misano.library.adapter.callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Selection of one item of the adapter's list. Listeners hear (item, selected) for the item that
 * loses the selection first, then for the one that gains it.
 */
public class SelectManager<T> {

    public enum SelectMode {
        SINGLE,
        /** One item at a time; selecting never clears the selection. */
        SINGLE_MUST_ONE
    }

    public interface OnSelectChangeListener<T> {
        void onSelectChanged(T item, boolean selected);
    }

    private final List<T> dataList;
    private final List<OnSelectChangeListener<T>> listeners = new ArrayList<>();
    private OnSelectChangeListener<T> onItemSelectChangedListener;
    private SelectMode selectMode = SelectMode.SINGLE;
    private T selectedItem;

    public SelectManager(List<T> dataList) {
        this.dataList = dataList;
    }

    public void setSelectMode(SelectMode selectMode) {
        this.selectMode = selectMode;
    }

    public SelectMode getSelectMode() {
        return selectMode;
    }

    public void addOnSelectChangeListener(OnSelectChangeListener<T> listener) {
        listeners.add(listener);
    }

    /** One slot, heard after the added listeners; a new one replaces the old. */
    public void setOnItemSelectChangedListener(OnSelectChangeListener<T> listener) {
        onItemSelectChangedListener = listener;
    }

    /** Null when nothing is selected. */
    public T getSelectedItem() {
        return selectedItem;
    }

    /** -1 when nothing is selected. */
    public int getSelectedIndex() {
        return selectedItem == null ? -1 : dataList.indexOf(selectedItem);
    }

    /** Deselects the selected item, in any mode. */
    public void clear() {
        T previous = selectedItem;
        selectedItem = null;
        if (previous != null) {
            notifyChanged(previous, false);
        }
    }

    public boolean isSelected(T item) {
        return selectedItem != null && Objects.equals(selectedItem, item);
    }

    /** Selecting the selected item, or deselecting one that isn't, changes nothing. */
    public void setSelected(T item, boolean selected) {
        if (item == null || isSelected(item) == selected) {
            return;
        }
        if (!selected && selectMode == SelectMode.SINGLE_MUST_ONE) {
            return;
        }
        T previous = selectedItem;
        selectedItem = selected ? item : null;
        if (selected && previous != null) {
            notifyChanged(previous, false);
        }
        notifyChanged(item, selected);
    }

    /** Does nothing for an index outside the list. */
    public void setSelected(int index, boolean selected) {
        if (index >= 0 && index < dataList.size()) {
            setSelected(dataList.get(index), selected);
        }
    }

    private void notifyChanged(T item, boolean selected) {
        for (OnSelectChangeListener<T> listener : new ArrayList<>(listeners)) {
            listener.onSelectChanged(item, selected);
        }
        if (onItemSelectChangedListener != null) {
            onItemSelectChangedListener.onSelectChanged(item, selected);
        }
    }
}
