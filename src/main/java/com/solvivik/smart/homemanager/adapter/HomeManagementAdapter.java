/*
 * Binds home records to the home-management row layout, showing each home's name and hiding the
 * description view. For each row, convert also builds room, device and member count strings. Room
 * and device counts come from the home record itself, while members are fetched separately by home
 * id.
 */
package com.solvivik.smart.homemanager.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.utils.AppUtil;

import java.util.List;

public class HomeManagementAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {

    public HomeManagementAdapter(@Nullable List<HomeBean> data) {
        super(R.layout.item_home_management, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeBean model) {
        holder.setText(R.id.tvName, model.getName());
        // The description line is hidden on every row, whatever the home holds.
        holder.setGone(R.id.tvDes, true);

        List<RoomBean> rooms = model.getRooms();
        // A null room list counts as zero. Otherwise the size is followed by the unit and rooms
        // strings, so a home with three rooms gives "3" + unit text + rooms text.
        String roomStr = rooms == null ? 0 + getContext().getString(R.string.a_unit) + getContext().getString(R.string.rooms)
                : rooms.size() + getContext().getString(R.string.a_unit) + getContext().getString(R.string.rooms);

        List<DeviceBean> devices = model.getDeviceList();
        // The device list is read straight from the home record and sized without a null check,
        // unlike rooms and members.
        String deviceStr = devices.size() + getContext().getString(R.string.a_unit) + getContext().getString(R.string.devices);

        // Members are not taken from the home record but looked up through AppUtil by home id; a
        // null result is treated as zero members.
        List<MemberBean> memberList = AppUtil.getMembers(model.getHomeId());
        String memberStr = memberList == null ? 0 + getContext().getString(R.string.a_unit) + getContext().getString(R.string.members)
                : memberList.size() + getContext().getString(R.string.a_unit) + getContext().getString(R.string.members);
    }
}
