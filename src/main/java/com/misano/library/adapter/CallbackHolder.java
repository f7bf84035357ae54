package com.misano.library.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** (view, item, position) callbacks, fired for item taps and for views a holder dispatches. */
public class CallbackHolder<T> {

    public interface Callback<T> {
        void onCallback(View view, T item, int position);
    }

    private final DataHolder<T> dataHolder;
    private final List<Callback<T>> callbacks = new ArrayList<>();

    CallbackHolder(DataHolder<T> dataHolder) {
        this.dataHolder = dataHolder;
    }

    public void addOnItemClickCallback(Callback<T> callback) {
        callbacks.add(callback);
    }

    /** Replaces every registered callback with this one. */
    public void setActionCallback(Callback<T> callback) {
        callbacks.clear();
        callbacks.add(callback);
    }

    /** Calls each callback with the item at position (null past the data). */
    public void dispatch(View view, int position) {
        T item = dataHolder.getData(position);
        for (Callback<T> callback : new ArrayList<>(callbacks)) {
            callback.onCallback(view, item, position);
        }
    }
}
