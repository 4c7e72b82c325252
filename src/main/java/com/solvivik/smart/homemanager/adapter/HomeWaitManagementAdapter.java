/*
 * Binds home records to the same home-management row layout as the other home adapter, showing
 * each home's name and hiding the description view. For each row, convert also builds room, device
 * and member count strings. Here, rooms come from the Thing home SDK's cached data instance keyed
 * by home id instead of the home record. Devices still come from the record, and members come from
 * AppUtil.
 */
package com.solvivik.smart.homemanager.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.utils.AppUtil;

import java.util.List;

public class HomeWaitManagementAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {

    public HomeWaitManagementAdapter(@Nullable List<HomeBean> data) {
        super(R.layout.item_home_management, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeBean model) {
        // Rooms are fetched by home id from the SDK's data instance, so the count follows that
        // cache rather than the rooms list carried in the home record.
        List<RoomBean> roomList = ThingHomeSdk.getDataInstance().getHomeRoomList(model.getHomeId());

        holder.setText(R.id.tvName, model.getName());
        // A null room list yields the zero form; five rooms gives "5" + unit text + rooms text.
        String roomStr = roomList == null ? 0 + getContext().getString(R.string.a_unit) + getContext().getString(R.string.rooms)
                : roomList.size() + getContext().getString(R.string.a_unit) + getContext().getString(R.string.rooms);

        List<DeviceBean> devices = model.getDeviceList();
        String deviceStr = devices.size() + getContext().getString(R.string.a_unit) + getContext().getString(R.string.devices);

        // The member lookup goes by home id through AppUtil, and a null result counts as zero
        // members.
        List<MemberBean> memberList = AppUtil.getMembers(model.getHomeId());
        String memberStr = memberList == null ? 0 + getContext().getString(R.string.a_unit) + getContext().getString(R.string.members)
                : memberList.size() + getContext().getString(R.string.a_unit) + getContext().getString(R.string.members);

        // Hiding the description comes after the text work here, but it is applied on every bind,
        // just as in the other home adapter.
        holder.setGone(R.id.tvDes, true);
    }
}
