/*
 * Home screen that shows each room as a page in a ViewPager, paged through by a MagicIndicator tab
 * bar. initViews observes the room list, wires the more-menu and pull-to-refresh, syncs user info,
 * creates the pager adapter and reports daily activity. Each room-list emission rebuilds the
 * indicator and the page fragments. A reload happens on pull-to-refresh, and on resume when at
 * least five seconds have passed. The fragment registers itself as TuyaApiManager's data-change
 * observer and removes itself in onDestroy.
 */
package com.solvivik.smart.home.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.base.BaseViewPagerAdapter;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.device.activity.DeviceManagerActivity;
import com.solvivik.smart.home.R;
import com.solvivik.smart.home.databinding.FragmentHomeBinding;
import com.solvivik.smart.home.viewmodel.HomeViewModel;
import com.solvivik.smart.homemanager.activity.RoomManageActivity;
import com.solvivik.smart.listener.OnDataChangeObserver;
import com.solvivik.smart.scene.viewmodel.SceneViewModel;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class HomeFragment extends BaseFragment<FragmentHomeBinding, HomeViewModel>
        implements OnDataChangeObserver {
    /**
     * Created with no pages; onHomeListChanged fills it on each room-list emission.
     */
    private BaseViewPagerAdapter viewPagerAdapter;
    /**
     * Time of the last reload triggered by onResume. It starts at 0 so the first visible resume
     * always reloads, and pull-to-refresh does not update it.
     */
    private long lastRefreshTime = 0;


    /**
     * 初始化 ViewPager
     */
    private void initViewPager() {
        viewPagerAdapter = new BaseViewPagerAdapter(getChildFragmentManager(), new ArrayList<>());
        binding.viewpager.setAdapter(viewPagerAdapter);
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewpager);
    }

    /**
     * 检查激活天数
     */
    private void checkActiveDays() {
        // "active_days" holds the earliest time of the next report in milliseconds. Its default of
        // 0 lets a first run report at once.
        long active_days = SharedPreferenceUtil.getInstance().get("active_days", 0L).longValue();
        if (System.currentTimeMillis() > active_days) {
            //可以上报一次
            //判断是否登录
            String uid;
            // Uses the logged-in SDK user's uid when there is one, otherwise the cached uid, which
            // defaults to an empty string.
            User user = ThingHomeSdk.getUserInstance().getUser();
            if (user != null) {
                uid = user.getUid();
            } else {
                uid = SharedPreferenceUtil.getInstance().get(Constant.uid, "");
            }
            viewModel.dashDevice(uid, "activeDays");
            //更新下次上报时间
            SharedPreferenceUtil.getInstance().put("active_days", DateUtils.getTomorrowStartMillis());
        }
    }

    /**
     * 家庭列表改变
     */
    private void onHomeListChanged(List roomBeans) {
        // Stops the refresh spinner before rebuilding, so it stops even when the rebuild throws;
        // any exception is printed and swallowed.
        try {
            binding.refreshLayout.setRefreshing(false);
            // Clears the old tabs before a navigator built for the new rooms is attached.
            binding.magicIndicator.removeAllViews();
            binding.magicIndicator.setNavigator(viewModel.createNavigator(binding.viewpager, roomBeans));
            viewPagerAdapter.setFragments(viewModel.buildRoomFragments(roomBeans));
            // Every rebuild returns to the first room page.
            binding.viewpager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示类型点击
     */
    private void onDisplayTypeClick(View v) {
        // display_type defaults to 1, which the menu treats as list mode.
        int currentType = SharedPreferenceUtil.getInstance().get("display_type", 1).intValue();
        showPopupMenu(currentType);
    }

    private void onRefresh() {
        binding.refreshLayout.setRefreshing(true);
        viewModel.loadHomeList(0);
    }

    /**
     * 处理菜单项点击
     */
    private void onMenuItemSelected(int currentType, int position, String content) {
        // Positions follow the item order in showPopupMenu: 0 toggles the display type, 1 opens
        // device management and 2 opens room management. For example, type 1 becomes 0, and any
        // other type becomes 1.
        if (position == 0) {
            // 切换显示类型
            if (currentType == 1) {
                viewModel.setDisplayType(0);
            } else {
                viewModel.setDisplayType(1);
            }
        } else if (position == 2) {
            // 房间管理 - 跳转到房间管理页面
            Intent intent = new Intent(getActivity(), RoomManageActivity.class);
            startActivity(intent);
        } else if (position == 1) {
            //设备管理
            Intent intent = new Intent(getActivity(), DeviceManagerActivity.class);
            startActivity(intent);

        }
    }

    /**
     * 显示弹出菜单
     *
     * @param currentType 当前显示类型：1=列表，0=网格
     */
    private void showPopupMenu(int currentType) {
        // 根据当前显示类型选择图标和文本
        String[] menuItems;
        int[] menuIcons;

        // Only the first item and its icon depend on the mode; both arrays must keep the same
        // length and order as the positions handled in onMenuItemSelected.
        if (currentType == 1) {
            menuItems = new String[]{
                    getString(R.string.sl_homepage_list_sort),
                    getString(R.string.hs_home_camera_manage),
                    getString(R.string.room_manage)
            };
            //list template
            menuIcons = new int[]{
                    R.drawable.icon_list_display,
                    R.drawable.icon_device_manager,
                    R.drawable.icon_room_manager
            };
        } else {
            menuItems = new String[]{
                    getString(R.string.sl_homepage_grid_sort),
                    getString(R.string.hs_home_camera_manage),
                    getString(R.string.room_manage)
            };
            //grid template
            menuIcons = new int[]{
                    R.drawable.icon_grid_display,
                    R.drawable.icon_device_manager,
                    R.drawable.icon_room_manager
            };
        }
        XPopup.Builder builder = new XPopup.Builder(getActivity());
        builder.atView(binding.rlMore);
        // currentType is captured when the menu opens, so the toggle is based on the mode shown in
        // that menu.
        builder.asAttachList(menuItems, menuIcons, (position, content) -> onMenuItemSelected(currentType, position, content)).show();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        //数据监听
        TuyaApiManager.getInstance().setOnDataChangeObserver(this);

        // LiveData 观察者
        viewModel.getRoomListLiveData().observe(this, roomBeans -> onHomeListChanged(roomBeans));
        //点击事件
        binding.rlMore.setOnClickListener(this::onDisplayTypeClick);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        viewModel.syncUserInfo(getActivity());

    }

    @Override
    public void initViews() {
        SceneViewModel groupViewModel = createActivityViewModel(SceneViewModel.class);

        // 初始化监听器
        initListener();
        // 初始化 ViewPager
        initViewPager();
        //检查激活天数
        checkActiveDays();


    }

    @Override
    public FragmentHomeBinding createBinding(LayoutInflater inflater) {
        return FragmentHomeBinding.inflate(inflater);
    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除监听器
        TuyaApiManager.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //当距上次刷新时间大于5秒时，刷新数据
        if (!getUserVisibleHint() || getContext() == null)
            return;
        // For example, after a reload at 10000 ms, a resume at 14000 gives 4000, so there is no
        // reload; a resume at 15001 gives 5001, so it reloads. A gap of exactly 5000 does not
        // reload.
        boolean needRefresh = System.currentTimeMillis() - lastRefreshTime > 5000;
        if (needRefresh) {
            lastRefreshTime = System.currentTimeMillis();
            binding.refreshLayout.setRefreshing(true);
            viewModel.loadHomeList(0);
        }
    }
}
