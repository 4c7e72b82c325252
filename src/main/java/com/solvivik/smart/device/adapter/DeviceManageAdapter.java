/*
 * A sectioned, draggable device list with header rows and device rows. In edit mode each row shows
 * a checkbox, and toggleSelect adds or removes the row's bean in selectedDevices. Each change to
 * the mode or the selection rebinds every row through notifyDataSetChanged, and convert reads both
 * the mode and the map to draw the checkbox.
 */
package com.solvivik.smart.device.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.device.R;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class DeviceManageAdapter extends BaseSectionQuickAdapter<BaseDeviceBean, BaseViewHolder> implements DraggableModule {

    /**
     * Keyed by the group id as a string for groups and by devId otherwise; convert builds the same
     * key, and the two must stay in step.
     */
    private final Map<String, BaseDeviceBean> selectedDevices = new HashMap<>();

    private boolean editMode = false;
    public DeviceManageAdapter(List<BaseDeviceBean> data) {
        super(R.layout.item_device_manage_head, R.layout.item_device_manage_list, data);
        // -99: section header, -100: normal item
        addItemType(-99, R.layout.item_device_manage_head);
        addItemType(-100, R.layout.item_device_manage_list);
    }

    /**
     * Leaving edit mode does not clear selectedDevices; the rebind only hides the checkboxes.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Returns the live map itself, so callers see later toggles and any change they make affects
     * the checkboxes.
     */
    public Map<String, BaseDeviceBean> getSelectedDevices() {
        return selectedDevices;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Does nothing outside edit mode. A second toggle on the same row removes it again; for
     * example, a group with id 12 is stored and removed under the key "12".
     */
    public void toggleSelect(int position) {
        if (!editMode) {
            return;
        }

        BaseDeviceBean bean = getItem(position);
        String id = bean.isGroup() ? String.valueOf(bean.getGroupId()): bean.getDevId();

        if (selectedDevices.containsKey(id)) {
            selectedDevices.remove(id);
        } else {
            selectedDevices.put(id, bean);
        }

        notifyDataSetChanged();
    }

    @Override
    protected void convertHeader(@NotNull BaseViewHolder holder, @NotNull BaseDeviceBean item) {
        holder.setText(R.id.tvName, item.getHeader());
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    @Override
    protected void convert(@NotNull BaseViewHolder holder, BaseDeviceBean bean) {
        holder.setText(R.id.tvName, bean.getName());

        ImageView checkbox = holder.getView(R.id.checkbox);
        // The checkbox is visible only in edit mode and is selected when the row's key is in
        // selectedDevices.
        holder.setVisible(R.id.checkbox, editMode);
        checkbox.setSelected(selectedDevices.containsKey(bean.isGroup() ? String.valueOf(bean.getGroupId()): bean.getDevId()));

        ImageView imageView = holder.getView(R.id.ivLogo);

        ImageLoader.getInstance().loadImage(
                bean.getIconUrl(),
                imageView);
    }

}
