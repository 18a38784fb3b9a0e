/*
 * Base list adapter that keeps one untyped list and binds rows by position. Holder creation runs
 * from RecyclerView's onCreateViewHolder through inflateViewHolder to the RecyclerView overload,
 * so a subclass may override either step; with neither overridden, creation throws. Every setter
 * name replaces the list, the two append names extend it, and each ends in a full refresh.
 */
package com.alrilix.sbgerpapplication.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items; subclasses make their holders in onCreateViewHolder(RecyclerView, int)
 * or inflateViewHolder(RecyclerView, int), and BaseViewHolders get the item bound.
 */
public abstract class AppRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final LayoutInflater inflater;
    public List items = new ArrayList();

    public AppRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder((RecyclerView) parent, viewType);
    }

    public RecyclerView.ViewHolder inflateViewHolder(RecyclerView parent, int viewType) {
        // parent is typed RecyclerView here, so this call resolves to the overload below and not
        // back to the ViewGroup one.
        return onCreateViewHolder(parent, viewType);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        throw new IllegalStateException("no view holder for type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseViewHolder) {
            Object item = items.get(position);
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            baseViewHolder.mData = item;
            baseViewHolder.data = item;
            baseViewHolder.item = item;
            baseViewHolder.bind(item);
        }
    }

    @Override
    public int getItemCount() {
        // setItems accepts null, and the list then counts as empty.
        return items == null ? 0 : items.size();
    }

    public void setItems(List list) {
        // The caller's list is kept as it is, not copied.
        items = list;
        notifyDataSetChanged();
    }

    public void setNewData(List list) {
        setItems(list);
    }

    public void setData(List list) {
        setItems(list);
    }

    public void setProducts(List list) {
        setItems(list);
    }

    public void setCategories(List list) {
        setItems(list);
    }

    public void appendNewData(List list) {
        // Adds in place, so the current list must be non-null and mutable.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addItems(List list) {
        appendNewData(list);
    }
}
