package com.alrilix.sbgerpapplication.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row whose taps reach onClick. The adapter sets the bound object into mData, data and item
 * (the names the holders use) before bind.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public Object mData;
    public Object data;
    public Object item;

    public BaseViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public Object getData() {
        return mData;
    }

    public Object getItem() {
        return item;
    }

    public void bind(Object data) {
        bindData(data);
    }

    public void bindData(Object data) {
    }

    public int getItemPosition() {
        return getBindingAdapterPosition();
    }

    @Override
    public abstract void onClick(View view);
}
