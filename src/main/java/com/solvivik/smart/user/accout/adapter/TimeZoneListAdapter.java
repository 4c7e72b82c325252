/*
 * Binds each TimeZoneBean to an item_time_zone row, showing its display text and its timezone id.
 */
package com.solvivik.smart.user.accout.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.module.user.R;
import com.solvivik.smart.bean.TimeZoneBean;

import java.util.List;

public class TimeZoneListAdapter extends BaseQuickAdapter<TimeZoneBean, BaseViewHolder> {

    public TimeZoneListAdapter(@Nullable List<TimeZoneBean> data) {
        super(R.layout.item_time_zone, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeZoneBean item) {
        // Appending "" turns a null value into the text "null" instead of passing null.
        helper.setText(R.id.tv_timeZoon, item.getDisplay() + "");
        helper.setText(R.id.tv_timeZomeId, item.getTimezoneId() + "");
    }
}
