/*
 * Connects a RecyclerView to a list of IUIItemBean rows by registering BaseUIDelegate instances
 * with the library's delegate manager, which picks the delegate for each item. mDelegates mirrors
 * what was registered, so reloadDelegates can unregister exactly those before adding a new set.
 */
package com.calverex.smart.uispec.list.adapter;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends ListDelegationAdapter<List<IUIItemBean>> {

    private List<BaseUIDelegate> mDelegates = new ArrayList<>();

    public void reloadDelegates(List<BaseUIDelegate> delegates) {
        for (BaseUIDelegate delegate : mDelegates) {
            delegatesManager.removeDelegate(delegate);
        }
        mDelegates.clear();
        setDelegates(delegates);
    }

    public void setDelegates(List<BaseUIDelegate> delegates) {
        mDelegates.addAll(delegates);
        for (BaseUIDelegate delegate : delegates) {
            delegatesManager.addDelegate(delegate);
        }
    }

    public void updateDataNotify(List<IUIItemBean> data) {
        // Replaces the item list and forces a full rebind of visible rows, with no diffing.
        setItems(data);
        notifyDataSetChanged();
    }
}
