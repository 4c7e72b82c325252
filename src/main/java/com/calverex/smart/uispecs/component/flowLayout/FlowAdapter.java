package com.calverex.smart.uispecs.component.flowLayout;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a FlowLayout. Item views are made once per position, added to the layout and kept;
 * positions past the count stay in the layout, hidden.
 */
public abstract class FlowAdapter<VH extends FlowAdapter.ViewHolder> {

    public interface OnAdapterDataChanged {
        void onChange();
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    private final List<VH> cachedViews = new ArrayList<>();
    private OnAdapterDataChanged onAdapterDataChanged;

    public abstract int getCount();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH holder, int position);

    /** The holder of a position, made and added to the parent on first use. */
    public VH getView(ViewGroup parent, int position) {
        while (cachedViews.size() <= position) {
            VH holder = onCreateViewHolder(parent);
            parent.addView(holder.itemView);
            cachedViews.add(holder);
        }
        return cachedViews.get(position);
    }

    public int getCacheViewCount() {
        return cachedViews.size();
    }

    public void setOnAdapterDataChanged(OnAdapterDataChanged onAdapterDataChanged) {
        this.onAdapterDataChanged = onAdapterDataChanged;
    }

    public void notifyDataChanged() {
        if (onAdapterDataChanged != null) {
            onAdapterDataChanged.onChange();
        }
    }
}
