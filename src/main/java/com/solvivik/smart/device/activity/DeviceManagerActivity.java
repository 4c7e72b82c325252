/*
 * Shows a home's own devices and its shared devices in two lists, where a tap opens a device
 * panel, or selects the device while in edit mode. The view model's home-detail LiveData feeds
 * refreshHomeData, which splits the home into the two adapters. init must build the adapters
 * before initListener attaches click listeners to them. The title-bar right button flips edit mode
 * on both adapters together, and leaving edit mode sends the home list's current order to the view
 * model. A successful sort is reported to TuyaApiManager, and the delete text's alpha shows
 * whether either adapter holds a selection.
 */
package com.solvivik.smart.device.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.device.R;
import com.solvivik.smart.device.adapter.DeviceManageAdapter;
import com.solvivik.smart.device.databinding.ActivityDeviceManagerBinding;
import com.solvivik.smart.device.viewmodel.DeviceManagerViewModel;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.tuya.utils.DeviceUtils;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.view.SpacesItemDecoration;

import java.util.Map;

public class DeviceManagerActivity extends BaseActivity<ActivityDeviceManagerBinding, DeviceManagerViewModel> {

    /**
     * Draggable list of the home's own devices; its edit mode is the one the shared adapter
     * copies.
     */
    private DeviceManageAdapter homeDeviceAdapter;

    /**
     * List of shared devices; it supports selection in edit mode but is never made draggable.
     */
    private DeviceManageAdapter sharedDeviceAdapter;

    @Override
    public String getToolBarTitle() {
        return getString(R.string.hs_home_camera_manage);
    }

    @Override
    public void init() {
        // The title text acts as the edit/done toggle handled in onRightClick, so it starts as the
        // "edit" label.
        setTitleText(getString(R.string.edit));
        setTitleBarVisible(true);
        // Half alpha shows that nothing is selected yet; the item click handlers raise it to 1
        // once either list holds a selected device.
        binding.deleteText.setAlpha(0.5f);
        // Order matters: initListener dereferences both adapters, which initRecyclerView creates.
        initRecyclerView();
        initListener();
    }

    @Override
    public ActivityDeviceManagerBinding createBinding(LayoutInflater inflater) {
        return ActivityDeviceManagerBinding.inflate(inflater);
    }

    private void initListener() {
        viewModel.getHomeDetail2().observe(this, this::refreshHomeData);
        homeDeviceAdapter.setOnItemClickListener(this::onHomeDeviceItemClick);
        sharedDeviceAdapter.setOnItemClickListener(this::onSharedDeviceItemClick);
        // Only a successful sort notifies TuyaApiManager; a failed result changes nothing here.
        viewModel.getSortResult().observe(this, isSuccess -> {
            if(isSuccess) {
                TuyaApiManager.getInstance().changeDataSuccess();
            }
        });

        binding.deleteText.setOnClickListener(this::deleteSelectedDevices);
    }

    private void initRecyclerView() {
        homeDeviceAdapter = new DeviceManageAdapter(null);
        sharedDeviceAdapter = new DeviceManageAdapter(null);
        // getLayoutManager is called once per list because a LayoutManager can be attached to only
        // one RecyclerView.
        binding.recyclerView.setLayoutManager(viewModel.getLayoutManager(this));
        binding.notSortList.setLayoutManager(viewModel.getLayoutManager(this));
        // Display type 1 spaces items with a decoration; any other type instead gives each list
        // 15dp left and right margins.
        if (viewModel.getDisplayType() == 1) {
            binding.recyclerView.addItemDecoration(new SpacesItemDecoration(15, 0));
            binding.notSortList.addItemDecoration(new SpacesItemDecoration(15, 0));
        }else {
            int margin15 = DpUtils.dp2px(15.0f);
            // The cast requires each list's parent to be a LinearLayout; any other parent would
            // throw ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.recyclerView.getLayoutParams();
            layoutParams.rightMargin = margin15;
            layoutParams.leftMargin = margin15;
            binding.recyclerView.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams notSortParams = (LinearLayout.LayoutParams) binding.notSortList.getLayoutParams();
            notSortParams.rightMargin = margin15;
            notSortParams.leftMargin = margin15;
                binding.notSortList.setLayoutParams(notSortParams);
        }

        binding.recyclerView.setAdapter(homeDeviceAdapter);
        binding.notSortList.setAdapter(sharedDeviceAdapter);

        // All drag callbacks are empty: the draggable module moves items in the adapter's data
        // itself, and that order is read only when edit mode ends.
        OnItemDragListener listener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }
            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }
            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) { }
        };

        // Only the home list gets drag support, and swiping is turned off so items can be
        // reordered but not swiped away.
        homeDeviceAdapter.getDraggableModule().setSwipeEnabled(false);
        homeDeviceAdapter.getDraggableModule().setDragEnabled(true);
        homeDeviceAdapter.getDraggableModule().setOnItemDragListener(listener);
        // 48 = ItemTouchHelper.START | ItemTouchHelper.END
        homeDeviceAdapter.getDraggableModule().getItemTouchHelperCallback().setSwipeMoveFlags(48);
    }


    /**
     * Outside edit mode a tap opens the device's panel. Inside edit mode it toggles selection, and
     * the delete alpha is recomputed from both adapters, so it stays at 0.5 only while neither has
     * a selection.
     */
    private void onHomeDeviceItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(!homeDeviceAdapter.isEditMode()) {
            DeviceUtils.openDevicePanel(this, homeDeviceAdapter.getItem(position));
            return;
        }

        homeDeviceAdapter.toggleSelect(position);

        binding.deleteText.setAlpha(homeDeviceAdapter.getSelectedDevices().size() == 0 && sharedDeviceAdapter.getSelectedDevices().size() == 0 ? 0.5f : 1f);
    }

    /**
     * A null home hides both description texts and returns early, leaving the lists as they were.
     * Otherwise each text is shown only when its list is non-null and non-empty, and both adapters
     * are refilled through DeviceUtils.bundleDeviceList.
     */
    private void refreshHomeData(HomeBean homeBean) {
        if(homeBean == null) {
            binding.addDesText.setVisibility(View.GONE);
            binding.desText.setVisibility(View.GONE);
            return;
        }else {
            if(homeBean.getDeviceList() == null || homeBean.getDeviceList().isEmpty()) {
                binding.addDesText.setVisibility(View.GONE);
            }else {
                binding.addDesText.setVisibility(View.VISIBLE);
            }

            if (homeBean.getSharedDeviceList() == null || homeBean.getSharedDeviceList().isEmpty()) {
                binding.desText.setVisibility(View.GONE);
            }else {
                binding.desText.setVisibility(View.VISIBLE);
            }
        }
        homeDeviceAdapter.setList(DeviceUtils.bundleDeviceList(homeBean.getDeviceList()));
        sharedDeviceAdapter.setList(DeviceUtils.bundleDeviceList(homeBean.getSharedDeviceList()));
        homeDeviceAdapter.notifyDataSetChanged();
        sharedDeviceAdapter.notifyDataSetChanged();
    }
    private void onSharedDeviceItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(!sharedDeviceAdapter.isEditMode()) {
            DeviceUtils.openDevicePanel(this, sharedDeviceAdapter.getItem(position));
            return;
        }

        sharedDeviceAdapter.toggleSelect(position);

        binding.deleteText.setAlpha(homeDeviceAdapter.getSelectedDevices().size() == 0 && sharedDeviceAdapter.getSelectedDevices().size() == 0 ? 0.5f : 1f);
    }

    /**
     * The shared adapter copies the home adapter's new mode, so the two are always in the same
     * mode. On leaving edit mode, an empty home list closes the screen instead of sorting;
     * otherwise the home order, including any drags, goes to sortDevices.
     */
    @Override
    public void onRightClick(View view) {
        homeDeviceAdapter.setEditMode(!homeDeviceAdapter.isEditMode());
        sharedDeviceAdapter.setEditMode(homeDeviceAdapter.isEditMode());
        setTitleText(getString(homeDeviceAdapter.isEditMode() ? R.string.done :R.string.edit ));

        // leaving edit mode saves the current order
        if(!homeDeviceAdapter.isEditMode()) {
            if(homeDeviceAdapter.getData().size() <= 0) {
                finish();
                return;
            }
            viewModel.sortDevices(homeDeviceAdapter.getData());
        }
    }

    /**
     * Selections are maps keyed by device id; every selected device from the home list, then from
     * the shared list, is passed to deleteDevice one at a time.
     */
    private void deleteSelectedDevices(View view) {
        Map<String, BaseDeviceBean> selectDevices = homeDeviceAdapter.getSelectedDevices();
        for(String devId : selectDevices.keySet()) {
            viewModel.deleteDevice(selectDevices.get(devId));
        }

        selectDevices = sharedDeviceAdapter.getSelectedDevices();
        for(String devId : selectDevices.keySet()) {
            viewModel.deleteDevice(selectDevices.get(devId));
        }
    }



}
