/*
 * Lists group devices for multi-selection, showing each one's name, icon, online state and whether
 * a group of the current home already holds it. Selection is kept as row indexes: toggleSelection
 * flips one and redraws all rows, convert reads them for each check mark, and getSelectedDeviceIds
 * maps them to device ids through the current data, so they only hold while that list keeps its
 * order.
 */
package com.solvivik.smart.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.GroupDeviceBean;
import com.solvivik.smart.home.R;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.tuya.manager.TuyaApiManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SelectIpcAdapter extends BaseQuickAdapter<GroupDeviceBean, BaseViewHolder> {

    private List<Integer> selectedPositions = new ArrayList<>();

    public SelectIpcAdapter() {
        super(R.layout.item_select_pic);
    }

    public void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            // remove(int) takes an index, so indexOf first turns the value into one; e.g. list [4,
            // 2] with position 2 removes index 1.
            selectedPositions.remove(selectedPositions.indexOf(position));
        } else {
            selectedPositions.add(position);
        }
        notifyDataSetChanged();
    }

    public List<String> getSelectedDeviceIds() {
        List<String> list = new ArrayList<>();
        for (Integer selectedPosition : selectedPositions) {
            list.add(getData().get(selectedPosition).getDeviceBean().getDevId());
        }
        return list;
    }

    public List<Integer> getSelectedPositions() {
        // setSelectedPositions may store null, which gives a fresh empty list here; otherwise the
        // live list is returned, so a caller's edits change the selection.
        if (selectedPositions == null) {
            return new ArrayList<>();
        }
        return selectedPositions;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, GroupDeviceBean item) {
        helper.setText(R.id.tvName, item.getDeviceBean().getName());

        ImageView iv = helper.getView(R.id.ivSelect);

        ImageLoader.getInstance().loadImage(item.getDeviceBean().getIconUrl(), (ImageView) helper.getView(R.id.ivIpc));
        iv.setSelected(selectedPositions.contains(helper.getLayoutPosition()));

        if (item.isOnline()) {
            helper.setText(R.id.tvStatus, getContext().getString(R.string.online));
        } else {
            helper.setText(R.id.tvStatus, getContext().getString(R.string.hs_device_offline));
        }

        HomeBean bean = ThingHomeSdk.getDataInstance().getHomeBean(TuyaApiManager.getInstance().getHomeId());
        // The label starts as not-in-group and turns in-group if any group lists this device id;
        // with no home or group list it is left unset.
        if (bean != null && bean.getGroupList() != null) {
            helper.setText(R.id.tvGroup, getContext().getString(R.string.un_exists_gorup));
            for (GroupBean groupBean : bean.getGroupList()) {
                if (groupBean.getDeviceBeans() == null) {
                    continue;
                }
                for (DeviceBean deviceBean : groupBean.getDeviceBeans()) {
                    if (deviceBean.getDevId().equals(item.getDeviceBean().devId)) {
                        helper.setText(R.id.tvGroup, getContext().getString(R.string.exists_gorup));
                    }
                }
            }

        }

    }

    public void setSelectedPositions(List<Integer> selectedPositions) {
        // Stores the given list without redrawing; later toggles change that same list.
        this.selectedPositions = selectedPositions;
    }
}
