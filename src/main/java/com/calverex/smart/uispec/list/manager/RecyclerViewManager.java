/*
 * Owns one RecyclerView and the ListAdapter it shows, and exposes data refresh through IListView
 * as well as delegate swapping. One of the init overloads must run before reloadDelegates or
 * updateDataNotify, since both use the adapter it creates. Each init call replaces the adapter.
 */
package com.calverex.smart.uispec.list.manager;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.adapter.ListAdapter;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.view.IListView;

import java.util.List;

public class RecyclerViewManager implements IListView {
    private RecyclerView mRVList;
    private ListAdapter mAdapter;

    public void init(RecyclerView recyclerView, List<BaseUIDelegate> delegates) {
        mRVList = recyclerView;
        mAdapter = new ListAdapter();
        mAdapter.setDelegates(delegates);
        mRVList.setAdapter(mAdapter);
    }

    public void reloadDelegates(List<BaseUIDelegate> delegates) {
        mAdapter.reloadDelegates(delegates);
    }

    @Override
    public void updateDataNotify(List<IUIItemBean> data) {
        mAdapter.updateDataNotify(data);
    }

    public void init(RecyclerView recyclerView, List<BaseUIDelegate> delegates, RecyclerView.LayoutManager layoutManager) {
        // Runs the two-argument init first so mRVList is set before the layout manager is applied.
        init(recyclerView, delegates);
        mRVList.setLayoutManager(layoutManager);
    }

    /**
     * Starts with no delegates, so reloadDelegates must register them before rows are shown;
     * otherwise the delegate manager has no delegate for the items.
     */
    public void init(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        mRVList = recyclerView;
        mAdapter = new ListAdapter();
        mRVList.setAdapter(mAdapter);
        mRVList.setLayoutManager(layoutManager);
    }
}
