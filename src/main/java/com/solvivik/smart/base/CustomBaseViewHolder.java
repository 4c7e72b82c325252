package com.solvivik.smart.base;

import androidx.recyclerview.widget.RecyclerView;

public class CustomBaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Protected, so only subclasses can create this holder.
     */
    protected CustomBaseViewHolder() {
        super(null);
    }
}
