/*
 * Binds NormalScene automations to either a grid or a list item layout. Each row shows a round
 * cover image, the name, an on or off switch drawable and a task-count description. ivSwitch is
 * registered as a child click view, so taps on the switch reach the adapter's child click listener
 * rather than the item click.
 */
package com.solvivik.smart.scene.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.model.NormalScene;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.scene.R;

public class AutomationAdapter extends BaseQuickAdapter<NormalScene, BaseViewHolder> {

    /**
     * A style of 0 selects the grid layout, and any other value selects the list layout.
     */
    public AutomationAdapter(int mAutomationStyle) {
        super(
                mAutomationStyle == 0 ? R.layout.item_automation_grid : R.layout.item_automation
        );
        addChildClickViewIds(R.id.ivSwitch);

    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void convert(BaseViewHolder holder, NormalScene item) {
        ImageLoader.getInstance().loadCircleImage(item.getCoverIcon(), (ImageView) holder.getView(R.id.ivBG));
        holder.setText(R.id.tvName, item.getName());
        ImageView mTvSwitch = holder.getView(R.id.ivSwitch);
        mTvSwitch.setBackgroundResource(item.isEnabled() ? R.drawable.switch_on : R.drawable.switch_off);
        // The description is task_place_hold filled with the number of actions. A null action list
        // counts as 0.
        holder.setText(R.id.tvDes, String.format(getContext().getString(R.string.task_place_hold), String.valueOf(item.getActions() == null ? 0 : item.getActions().size())));
    }
}
