/*
 * Shows devices and groups for a room setting screen, with an icon loaded from each item's URL and
 * a name marked when the item is a group. A single action icon is registered for child clicks. Its
 * image switches between add and delete according to the edit-mode flag. Rows are draggable
 * through the quick-adapter draggable module.
 */
package com.solvivik.smart.homemanager.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.module.homemanager.R;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;

public class RoomSettingAdapter extends BaseQuickAdapter<BaseDeviceBean, BaseViewHolder> implements DraggableModule {


    private boolean editMode = false;

    public RoomSettingAdapter() {
        super(R.layout.item_room_setting);
        // The same view id serves as both add and delete button, so the host's child-click handler
        // must check edit mode to know which action was meant.
        addChildClickViewIds(R.id.ivAdd);

    }

    public void setEditMode(boolean editMode) {
        // Unlike the room manage adapter, this does not refresh the list. Rows already bound keep
        // their old icon until the caller notifies the adapter.
        this.editMode = editMode;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BaseDeviceBean item) {
        ImageView ivIcon = helper.getView(R.id.iconDevice);
        // Groups get the group label and a trailing space appended directly after the name, with
        // no separator before the label.
        helper.setText(R.id.tvDeviceName, item.getName() + (item.isGroup() ? getContext().getString(R.string.group) + " " : ""));
        // Edit mode shows the add-room icon; normal mode shows the delete icon on the same view.
        if (editMode) {
            helper.setImageResource(R.id.ivAdd, R.drawable.icon_add_room);
        } else {
            helper.setImageResource(R.id.ivAdd, R.drawable.icon_room_delete);
        }
        // The change icon is hidden while in edit mode and visible otherwise.
        helper.setGone(R.id.ivChange, editMode);

        ImageLoader.getInstance().loadImage(item.getIconUrl(), ivIcon);
    }
}
