/*
 * Device control panel with Wi-Fi connection styling, a volume seek bar, an edit button and a
 * four-entry menu leading to the voiceprint, interactive mode, night mode and device info screens.
 * init applies connected styling, colours the seek bar, then builds the menu and attaches
 * listeners. The seek bar callbacks receive progress values but do nothing with them.
 */
package com.solvivik.smart.device.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseItemBean;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.databinding.ActivityMofeiPanelBinding;
import com.solvivik.smart.device.view.VolumeSeekBar;
import com.solvivik.smart.device.viewmodel.MofeiPanelViewModel;

import java.util.ArrayList;
import java.util.List;

public class MofeiPanelActivity extends BaseActivity<ActivityMofeiPanelBinding, MofeiPanelViewModel> {

    private void initListener() {
        // Both callbacks are empty, so moving the seek bar only changes the view.
        binding.volumeSeekBar.setOnProgressChange(new VolumeSeekBar.OnProgressChange() {
            @Override
            public void onProgressEnd(int progress) {
            }

            @Override
            public void onProgress(int progress) {
            }
        });
        binding.ivEdit.setOnClickListener(this::onEditClick);
    }

    private void initMenuList() {
        List<BaseItemBean> list = new ArrayList<>();
        // The title order must match the position checks in onMenuItemClick: 0 voiceprint, 1
        // interactive mode, 2 night mode, 3 device information.
        String[] titles = new String[]{getString(R.string.voiceprint_management), getString(R.string.interactive_mode), getString(R.string.night_mode), getString(R.string.device_information)};
        for(int i = 0; i < titles.length; i++) {
            BaseItemBean bean = new BaseItemBean();
            // Only the last entry is flagged clickable.
            bean.setClickable(i == titles.length - 1);
            bean.setTitle(titles[i]);
            list.add(bean);
        }
        binding.listItem.setData(list);
        binding.listItem.setOnItemClickListener(this::onMenuItemClick);

    }



    /**
     * Positions map onto the titles array from initMenuList; a position outside 0 to 3 does
     * nothing.
     */
    private void onMenuItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(position == 0) {
            startActivity(new Intent(this, VoicePrintManageActivity.class));
        }else if(position == 1) {
            startActivity(new Intent(this, InteractiveModeActivity.class));
        }else if(position == 2) {
            startActivity(new Intent(this, NightModeActivity.class));
        }else if(position == 3) {
            startActivity(new Intent(this, DeviceInfoActivity.class));
        }
    }

    private void onEditClick(View view) {
        startActivity(new Intent(this, DeviceInfoEditActivity.class));
    }

    /**
     * true gives a white label, the white_60 name colour, the selected icon and the theme
     * background. false uses the title and grey colours, the normal icon and a white background.
     */
    private void applyConnectionState(boolean isConnected) {
        binding.tvWifi.setTextColor(isConnected ? Color.WHITE : getResources().getColor(R.color.titleColor));
        binding.tvWifiName.setTextColor(isConnected ? getResources().getColor(R.color.white_60) : getResources().getColor(R.color.greyColor));
        binding.ivWifi.setImageResource(isConnected ? R.drawable.icon_wifi_select : R.drawable.icon_wifi_normal);
        binding.wifiContainer.setBackground(isConnected ? getResources().getDrawable(R.drawable.shape_theme_10): getResources().getDrawable(R.drawable.shape_white_10));
    }


    @Override
    public String getToolBarTitle() {
        return getString(R.string.device_controller);
    }

    @Override
    public void init() {
        // This is the only call in this file, and it always passes true, so disconnected styling
        // is never applied here.
        applyConnectionState(true);
        binding.volumeSeekBar.setProgressColor(getResources().getColor(R.color.main_theme_color));
        initMenuList();
        initListener();
    }

    @Override
    public ActivityMofeiPanelBinding createBinding(LayoutInflater inflater) {
        return ActivityMofeiPanelBinding.inflate(inflater);
    }

}
