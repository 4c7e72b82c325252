/*
 * Lists rooms with their name and device count, and switches each row between a browse look and an
 * edit look. Rows support dragging through the quick-adapter draggable module. The delete icon is
 * registered for child clicks, so hosts get taps on it through the adapter's child-click listener.
 */
package com.solvivik.smart.homemanager.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.module.homemanager.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RoomManageAdapter extends BaseQuickAdapter<RoomBean, BaseViewHolder> implements DraggableModule {

    /**
     * Shared by all rows. It only takes effect on rows bound after it changes.
     */
    private boolean editMode;

    public RoomManageAdapter() {
        super(R.layout.item_room_manage);
        // Registering the delete icon lets the host tell a delete tap apart from a tap on the
        // whole row.
        addChildClickViewIds(R.id.ivDelete);
    }

    public boolean getEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Rebinding every row is needed because convert reads editMode; without it, visible rows
        // would keep their old icons.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, RoomBean roomModel) {
        helper.setText(R.id.tvName, roomModel.getName());
        List<DeviceBean> devices = roomModel.getDeviceList();
        // A room with no device list shows "0" + unit + devices.
        int size = devices == null ? 0 : devices.size();
        helper.setText(R.id.tvDeviceCount, size + getContext().getString(R.string.a_unit) + getContext().getString(R.string.devices));
        // In edit mode the delete and change icons appear and the right arrow hides; outside edit
        // mode it is the reverse.
        helper.setGone(R.id.ivDelete, !editMode);
        helper.setGone(R.id.ivChange, !editMode);
        helper.setGone(R.id.ivRightArrow, editMode);
    }
}
