package com.calverex.smart.camera.base.view;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/** The list screen a settings presenter fills. */
public interface IBaseListView {
    void updateSettingList(List<IDisplayableItem> items);
}
