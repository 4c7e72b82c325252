/*
 * Hosts device-sharing management in a non-swipeable ViewPager2. A members page is always shown. A
 * Matter page and a visible tab strip are added only on API 23 and above, and only when the cached
 * device reports itself as Matter. The device id is read from "SHARE_DEVICE_ID", falling back to
 * "devId". It is handed to both fragments through one shared arguments Bundle.
 */
package com.calverex.smart.sharedevice.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.ui.fragment.MatterShareManagerFragment;
import com.calverex.smart.sharedevice.ui.fragment.MemberShareManagerFragment;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareDeviceManagerActivity extends BaseActivity {

    private void initTitle() {
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
        setTitle(getString(R.string.menu_title_share));
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    /**
     * Returns null when the device plugin service is not available. Otherwise it looks the id up
     * in that service's device list cache.
     */
    public DeviceBean getDeviceBean(String deviceId) {
        IThingDevicePlugin service = PluginManager
                .service(IThingDevicePlugin.class);
        if (service == null) {
            return null;
        }
        return service.getDevListCacheManager().getDev(deviceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_device_manager);
        initToolbar();
        initTitle();
        String deviceId = getIntent().getStringExtra("SHARE_DEVICE_ID");
        // The "devId" extra is used only when "SHARE_DEVICE_ID" is absent. If both are absent, a
        // null id is passed on to the fragments.
        if(deviceId==null){
            deviceId = getIntent().getStringExtra("devId");
        }

        // The titles are indexed by page position: 0 is members and 1 is Matter. The pager holds
        // one or two pages, so every page has a title.
        List<String> tabTitles = Arrays.asList(getResources().getString(R.string.thing_device_shared_members),
                getResources().getString(R.string.thing_matter_shared_service));
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        ViewPager2 view_pager = (ViewPager2) findViewById(R.id.view_pager);
        List<Fragment> fragmentList = new ArrayList<>();
        Fragment membersFragment =  new MemberShareManagerFragment();
        Bundle arguments = new Bundle();
        arguments.putString("SHARE_DEVICE_ID",deviceId);
        membersFragment.setArguments(arguments);
        fragmentList.add(membersFragment);
        // The tab strip is hidden by default. With a single members page there is nothing to
        // switch between.
        tabs.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DeviceBean devBean = getDeviceBean(deviceId);
            if(devBean!=null&&devBean.isMatter()){
                tabs.setVisibility(View.VISIBLE);
                Fragment matterFragment =  new MatterShareManagerFragment();
                // The Matter fragment gets the same Bundle instance, so both pages see the same
                // device id.
                matterFragment.setArguments(arguments);
                fragmentList.add(matterFragment);


            }
        }
        view_pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the fragments already built above, rather than creating new ones per
                // position.
                return fragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return fragmentList.size();
            }
        });
        // A limit of 2 lets the pager keep the second page built ahead of time, as well as the one
        // on screen.
        view_pager.setOffscreenPageLimit(2);
        //是否支持滑动
        view_pager.setUserInputEnabled(false);
        // Tabs are bound to pages once, with auto-refresh off, so titles are set only at attach
        // time. The mediator is attached even while the tab strip is hidden.
        new TabLayoutMediator(tabs,view_pager,false,(tab,position)->{
            tab.setText(tabTitles.get(position));
        }).attach();

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    protected String getPageName() {
        return "ShareDeviceManagerActivity";
    }
}
