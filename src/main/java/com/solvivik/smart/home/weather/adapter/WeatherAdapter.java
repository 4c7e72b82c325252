/*
 * Binds each dashboard entry to an item_weahter row: its name, its value followed by its unit, and
 * an icon loaded from its URL, with an arrow only on the temperature row.
 */
package com.solvivik.smart.home.weather.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.WeatherDataBean;
import com.solvivik.smart.home.R;
import com.solvivik.smart.impl.ImageLoader;

import java.util.List;

public class WeatherAdapter extends BaseQuickAdapter<WeatherDataBean, BaseViewHolder> {
    public WeatherAdapter(@Nullable List<WeatherDataBean> data) {
        super(R.layout.item_weahter, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WeatherDataBean item) {
        // A null entry binds nothing, so the row keeps whatever its views already show.
        if (item == null) {
            return;
        }

        helper.setText(R.id.tvName, item.getName());
        // The two values are joined with no space: a value of 23 and a unit of "℃" show "23℃".
        helper.setText(R.id.tvDes, item.getValue() + item.getUnit());
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        ImageLoader.getInstance().loadImage(item.getIcon(), ivIcon);

        // The arrow is hidden on every row except "temp", the one row WeatherActivity responds to.
        if (!item.getFieldName().equals("temp")) {
            helper.setGone(R.id.ivRightArrow, true);
        } else {
            helper.setGone(R.id.ivRightArrow, false);
        }
    }

}
