/*
 * Binds NormalScene items to tap-to-run cards that show a cover icon, a name and an action count.
 * The constructor picks the list layout for style 0 and the other layout for any other value. It
 * also registers tvExecute as a child click view, so taps on it reach the adapter's child click
 * listener.
 */
package com.solvivik.smart.scene.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.scene.model.NormalScene;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.scene.R;

public class TapRunAdapter extends BaseQuickAdapter<NormalScene, BaseViewHolder> {

    public TapRunAdapter(int style) {
        super(style == 0 ? R.layout.item_tap_run_list : R.layout.item_tap_run);
        addChildClickViewIds(R.id.tvExecute);
    }


    @Override
    @SuppressLint("StringFormatInvalid")
    protected void convert(@NonNull BaseViewHolder helper, NormalScene scene) {
        ImageView imageView = helper.getView(R.id.ivCondition);
        ImageLoader.getInstance().loadImage(scene.getCoverIcon(), imageView);
        helper.setText(R.id.tvName, scene.getName());
        // Null actions count as 0, and the count is passed as a string into the task_place_hold
        // template.
        helper.setText(R.id.tvDes, String.format(getContext().getString(R.string.task_place_hold), String.valueOf(scene.getActions() == null ? 0 : scene.getActions().size())));
    }
}
