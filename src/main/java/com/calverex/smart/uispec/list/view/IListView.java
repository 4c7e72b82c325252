package com.calverex.smart.uispec.list.view;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

import java.util.List;

/** A list that shows rows of UI item beans. */
public interface IListView {
    void updateDataNotify(List<IUIItemBean> data);
}
