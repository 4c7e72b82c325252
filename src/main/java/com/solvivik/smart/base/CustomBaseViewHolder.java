/*
 * Minimal RecyclerView holder whose protected constructor lets only subclasses or same-package
 * code create it.
 */
package com.solvivik.smart.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CustomBaseViewHolder extends RecyclerView.ViewHolder {

    protected CustomBaseViewHolder(View itemView) {
        super(itemView);
    }
}
