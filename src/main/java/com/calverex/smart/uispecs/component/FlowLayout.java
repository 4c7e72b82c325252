/*
 * FlexboxLayout that lays its children out in rows that wrap, and fills them from a FlowAdapter.
 * setAdapter registers this view as the adapter's change listener and binds at once. Each later
 * onChange rebinds every position and hides leftover cached views.
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexboxLayout;
import com.calverex.smart.uispecs.component.flowLayout.FlowAdapter;
import com.calverex.smart.uispecs.component.util.ViewUtil;

public class FlowLayout extends FlexboxLayout implements FlowAdapter.OnAdapterDataChanged {
    private FlowAdapter mAdapter;

    private void dataChanged() {
        FlowAdapter flowAdapter = this.mAdapter;
        if (flowAdapter != null) {
            int count = flowAdapter.getCount();
            for (int i = 0; i < count; i++) {
                // Each position below getCount is made visible and then bound. Positions from
                // getCount up to getCacheViewCount are hidden rather than removed. For example, 5
                // cached views and 3 items leave indices 3 and 4 gone.
                ViewUtil.setViewVisible(flowAdapter.getView(this, i).itemView);
                flowAdapter.onBindViewHolder(flowAdapter.getView(this, i), i);
            }
            // hide cached views beyond the current item count
            if (flowAdapter.getCacheViewCount() > flowAdapter.getCount()) {
                for (int index = flowAdapter.getCount(); index < flowAdapter.getCacheViewCount(); index++) {
                    ViewUtil.setViewGone(flowAdapter.getView(this, index).itemView);
                }
            }
        }
    }

    public FlowAdapter getAdapter() {
        return this.mAdapter;
    }

    @Override
    public void onChange() {
        dataChanged();
    }

    public void setAdapter(FlowAdapter flowAdapter) {
        // Existing children are cleared only when an adapter was already set, so the first call
        // keeps any children inflated from XML.
        if (this.mAdapter != null) {
            removeAllViews();
        }
        this.mAdapter = flowAdapter;
        flowAdapter.setOnAdapterDataChanged(this);
        dataChanged();
    }

    public FlowLayout(Context context) {
        super(context);
        init();
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // In FlexboxLayout, direction 0 is row and wrap 1 is wrap, so items flow left to right
        // onto new lines.
        setFlexDirection(0);
        setFlexWrap(1);
    }
}
