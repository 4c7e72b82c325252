/*
 * A LinearLayout holding one vertical RecyclerView backed by NormalItemAdapter. Every constructor
 * runs initView, which creates the list and an adapter with no data, so the setters can forward
 * straight to the adapter. Data, the check mode and item clicks are all handed through to that
 * adapter.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solvivik.smart.base.BaseItemBean;
import com.solvivik.smart.view.adapter.NormalItemAdapter;

import java.util.List;

public class NormalListItemView extends LinearLayout {

    private RecyclerView recyclerView;

    private NormalItemAdapter adapter;

    private OnItemClickListener itemClickListener;


    public NormalListItemView(Context context) {
        super(context);
        initView();
    }

    public NormalListItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NormalListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // The adapter exists from construction onward, so setData normally replaces the list
        // through setList rather than building a new adapter.
        adapter = new NormalItemAdapter(null);
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
    }

    /**
     * Refreshes every row, for callers that changed the list they passed to setData in place.
     */
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public <T extends BaseItemBean> void setData(List<T> data) {
        if (adapter != null) {
            adapter.setList(data);
        } else {
            adapter = new NormalItemAdapter(data);
            recyclerView.setAdapter(adapter);
        }
    }

    public void setHasCheck(boolean hasCheck) {
        adapter.setHasCheck(hasCheck);

    }

    /**
     * This may be called while the superclass constructor is running, before initView has created
     * the list. That is why the null case falls back to the default behaviour instead of
     * forwarding to the RecyclerView.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        if (recyclerView == null) {
            super.setNestedScrollingEnabled(enabled);
            return;
        }
        recyclerView.setNestedScrollingEnabled(enabled);
    }

    /**
     * The listener is also kept in a field, and the adapter dispatches the item clicks to it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
        adapter.setOnItemClickListener(itemClickListener);
    }

}
