/*
 * Binds each push-channel option to a ThingCommonCell row with an icon, a name, a checkbox image
 * and a caption. The icon and the name's string resource both come from ConditionExtensionKt
 * helpers applied to the PushItemData. convert sets every field on each call, so a recycled row
 * shows only the current item.
 */
package com.solvivik.smart.scene.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.business.extensions.ConditionExtensionKt;
import com.calverex.smart.scene.model.action.PushItemData;
import com.calverex.smart.widget.common.cell.ThingCommonCell;
import com.solvivik.smart.scene.R;

import java.util.List;

public class MiffyMessagePushAdapter extends BaseQuickAdapter<PushItemData, BaseViewHolder> {

    public MiffyMessagePushAdapter(List<PushItemData> data) {
        super(R.layout.message_push_item, data);
    }

    @Override
    public void convert(BaseViewHolder holder, PushItemData itemData) {
        ThingCommonCell cell = holder.getView(R.id.cell_message_push);
        cell.setShowIcon(true);
        cell.setInfoType(3);
        cell.setIcon(ConditionExtensionKt.getIcon(itemData));
        // getName returns a string resource id, which is resolved against the cell's context.
        cell.setTitle(cell.getContext().getString(ConditionExtensionKt.getName(itemData)));
        // Both the checkbox image here and the caption below follow getChecked, so the two stay in
        // step for each row.
        cell.setInfoFunctionButtonImage(
                ContextCompat.getDrawable(
                        cell.getContext(),
                        itemData.getChecked()
                                ? R.drawable.scene_ic_checkbox_checked
                                : R.drawable.scene_ic_checkbox_uncheck
                )
        );
        // Checked rows get a caption; unchecked rows get an empty one. A positive remaining count shows the contacts;
        // zero or less shows the unavailable tip.
        if (itemData.getChecked()) {
            cell.setCaption(
                    itemData.getLastTimes() > 0
                            ? itemData.getContacts()
                            : itemData.getUnableTip()
            );
        } else {
            cell.setCaption("");
        }
    }
}
