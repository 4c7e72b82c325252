/*
 * Binds one camera to a single-screen card: name, online text, action buttons, and snapshots saved
 * on disk. The recharge button's role comes from the device's ipc_sim_num data point and the SIM's
 * card type, and the image layout depends on the device category, with smsxj devices drawing each
 * child lens into its own view. Every branch sets visibility and images itself, since recycled
 * rows would otherwise keep the previous device's state.
 */
package com.solvivik.smart.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.solvivik.smart.home.R;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.telecom.CardManager;
import com.solvivik.smart.telecom.TelecomBean;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.TextUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class SingScreenAdapter extends BaseQuickAdapter<BaseDeviceBean, BaseViewHolder> {

    public SingScreenAdapter() {
        super(R.layout.item_single_screen);
        // Clicks on these seven buttons reach the item child-click listener, which tells them
        // apart by view id.
        addChildClickViewIds(R.id.tvMultiScreen);
        addChildClickViewIds(R.id.tvRecharge);
        addChildClickViewIds(R.id.tvShare);
        addChildClickViewIds(R.id.tvMsg);
        addChildClickViewIds(R.id.tvSetting);
        addChildClickViewIds(R.id.tvPic);
        addChildClickViewIds(R.id.tvHeaven);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BaseDeviceBean item) {
        helper.setText(R.id.tvDevName, item.name);
        helper.setText(R.id.tvStatus, getContext().getString(item.getIsOnline() ? R.string.online : R.string.hs_device_offline));
        ImageView iv = helper.getView(R.id.cameraVideoView);

        //处理充值和云回放按钮，海角卡隐藏充值
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(item.getDevId());
        String sim = DeviceUtils.getValueByDPCode(device, "ipc_sim_num");
        if (TextUtils.isEmpty(sim)) {
            //没有SIM卡号，显示云回放
            helper.setGone(R.id.tvRecharge, false);
            // setGone(id, true) hides a view; here cloud playback reuses tvRecharge, so tvHeaven
            // is hidden and the recharge view is shown with new text and icon.
            helper.setGone(R.id.tvHeaven, true);
            helper.setText(R.id.tvRecharge, getContext().getString(R.string.cloud_playback));
            TextUtil.setTopDrawable(getContext(), R.drawable.icon_cloud_playback, helper.getView(R.id.tvRecharge));
        } else {
            //海角卡隐藏充值
            TelecomBean card = CardManager.getInstance().findCard(sim);
            boolean hiddenRecharge = false;
            // Only a card found under this SIM with type heaven_card hides recharge; an unknown
            // SIM or any other type keeps recharge and hides tvHeaven, so exactly one of the two
            // shows.
            if (card != null && TextUtils.equals(card.getCardType(), "heaven_card")) {
                hiddenRecharge = true;
            }
            helper.setGone(R.id.tvRecharge, hiddenRecharge);

            helper.setGone(R.id.tvHeaven, !hiddenRecharge);
            helper.setText(R.id.tvRecharge, getContext().getString(R.string.recharge));
            TextUtil.setTopDrawable(getContext(), R.drawable.icon_cloud_recharge, helper.getView(R.id.tvRecharge));
        }

        if ("smsxj".equals(item.getDeviceCategory())) {
            // Opaque grey (ARGB 0xFF999999) dims the multi-screen and share labels for this
            // category; the other branch restores the darker 0xFF3C3F41.
            helper.setTextColor(R.id.tvMultiScreen, 0xFF999999);
            helper.setTextColor(R.id.tvShare, 0xFF999999);
            helper.setText(R.id.tvDevName, item.name);
            helper.setText(R.id.tvStatus, getContext().getString(item.getIsOnline() ? R.string.online : R.string.hs_device_offline));
            //双目设备
            List<Map<String, Object>> map = DeviceUtils.getDoubleDeviceChildId(item.devId);
            if (map.size() > 0) {
                for (Map<String, Object> objectMap : map) {
                    // String.valueOf turns a missing devId into the text null rather than failing.
                    String id = String.valueOf(objectMap.get("devId"));
                    DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(id);
                    if (deviceBean != null) {
                        //可转动的那一台显示在主画面
                        if (objectMap.get("isCanTurn") instanceof Boolean && (boolean) objectMap.get("isCanTurn")) {
                            String imageUrl = SharedPreferenceUtil.getInstance().get(deviceBean.devId, "");
                            if (!TextUtils.isEmpty(imageUrl) && new File(imageUrl).exists()) {
                                ImageLoader.getInstance().loadFile(imageUrl, iv);
                            } else {
                                iv.setImageDrawable(null);
                            }
                        } else {
                            helper.setGone(R.id.cameraVideoView1, false);
                            String imageUrl = SharedPreferenceUtil.getInstance().get(deviceBean.devId, "");
                            if (!TextUtils.isEmpty(imageUrl) && new File(imageUrl).exists()) {
                                ImageLoader.getInstance().loadFile(imageUrl, helper.getView(R.id.cameraVideoView1));
                            } else {
                                helper.setImageDrawable(R.id.cameraVideoView1, null);
                            }
                        }
                    }
                }
            }
        } else {
            helper.setTextColor(R.id.tvMultiScreen, 0xFF3C3F41);
            helper.setTextColor(R.id.tvShare, 0xFF3C3F41);
            // A single-lens device shows the multi-screen button and hides the second camera view,
            // leaving one image.
            helper.setGone(R.id.tvMultiScreen, false);
            helper.setGone(R.id.cameraVideoView1, true);
            String imageUrl = SharedPreferenceUtil.getInstance().get(item.devId, "");
            if (!TextUtils.isEmpty(imageUrl) && new File(imageUrl).exists()) {
                ImageLoader.getInstance().loadFile(imageUrl, iv);
            } else {
                iv.setImageDrawable(null);
            }
        }

        // The second name and status labels are hidden for every device.
        helper.setGone(R.id.tvDevName1, true);
        helper.setGone(R.id.tvStatus1, true);
    }
}
