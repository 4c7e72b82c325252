/*
 * Screen for choosing which devices belong to a multi-view group. An intent "group_id" of 0 or
 * absent means a new group is created; any other value means an existing group's members are
 * edited. init asks the view model for candidate devices, then sets up the list and the listeners.
 * Each device list the view model publishes arrives through LiveData, is pre-checked from the view
 * model's indexes, and the adapter tracks selection. Confirm checks admin rights and a count of
 * two to four devices, then creates or updates the group.
 */
package com.solvivik.smart.home.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.home.R;
import com.solvivik.smart.home.adapter.SelectIpcAdapter;
import com.solvivik.smart.home.databinding.ActivityCreateMultiBinding;
import com.solvivik.smart.home.viewmodel.HomeViewModel;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.ToastUtil;

import java.util.List;

@Route(path = "/home/createMulti")
public class CreateMultiActivity extends BaseActivity<ActivityCreateMultiBinding, HomeViewModel> {
    /**
     * Keeps the selected positions and device ids that confirm submits.
     */
    private SelectIpcAdapter ipcAdapter;
    /**
     * Set once in initView from the intent, and used by confirm to choose between create and
     * update.
     */
    private boolean isNewGroup;

    private void initData() {
        //分组id为0时, 表示创建分组，不为0时，为编辑分组人员信息
        if (getIntent().getLongExtra("group_id", 0) != 0) {
            // The branch already knows group_id is non-zero, so the -1 default here is never used.
            viewModel.queryDevicesToAddGroup(getIntent().getStringExtra("product_id"), getIntent().getLongExtra("group_id", -1));
        } else {
            viewModel.queryDevicesToAddGroup(getIntent().getStringExtra("product_id"), -1);
        }
    }

    private void initView() {
        binding.selectIpcList.setLayoutManager(new LinearLayoutManager(this));
        ipcAdapter = new SelectIpcAdapter();
        binding.selectIpcList.setAdapter(ipcAdapter);

        // Same test as initData. The cancel action dismisses an existing group, so it stays hidden
        // while a new group is being created.
        isNewGroup = getIntent().getLongExtra("group_id", 0) == 0;
        binding.cancelText.setVisibility(isNewGroup ? View.GONE : View.VISIBLE);

        // The counter starts at zero until the first device list arrives.
        binding.selectText.setText("0" +getString(R.string.select));
    }

    private void bindEvents() {
        // showDeviceList runs for every list the view model publishes, including later ones.
        viewModel.getGroupDeviceListLiveData().observe(this, this::showDeviceList);

        ipcAdapter.setOnItemClickListener(this::onItemSelected);

        binding.cancelText.setOnClickListener(this::onChooseDeviceClick);

        binding.sureText.setOnClickListener(this::onConfirmClick);
    }

    private void showDeviceList(List list) {

        // On an empty list only the empty layout is shown; the adapter contents and the counter
        // are left unchanged.
        if (list.size() == 0) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.emptyLayout.setVisibility(View.GONE);

            // Selection is reset before the view model's pre-checked indexes are applied, so the
            // counter matches checkedIndexes.
            ipcAdapter.getSelectedPositions().clear();

            List<Integer> checkedIndexes = viewModel.getCheckedIndexes(list);
            ipcAdapter.setSelectedPositions(checkedIndexes);

            ipcAdapter.setList(list);
            binding.selectText.setText(checkedIndexes.size() + getString(R.string.select));
        }
    }

    /**
     * Each tap flips one position and rewrites the counter from the adapter's full selection size.
     */
    private void onItemSelected(BaseQuickAdapter adapter, View view, int position){
        ipcAdapter.toggleSelection(position);
        binding.selectText.setText(ipcAdapter.getSelectedPositions().size() + getString(R.string.select));
    }

    private void onChooseDeviceClick(View view) {
        viewModel.confirmDismissGroup(this);
    }

    private void onConfirmClick(View view) {
        // A missing home bean for the current home id counts as not the owner, so nothing is
        // submitted.
        boolean isOwnerGroup = ThingHomeSdk.getDataInstance().getHomeBean(TuyaApiManager.getInstance().getHomeId()) != null && ThingHomeSdk.getDataInstance().getHomeBean(TuyaApiManager.getInstance().getHomeId()).isAdmin();
        if (!isOwnerGroup) {
            //非拥有者，无法创建或解除分组
            ToastUtil.showWarning(getString(R.string.no_permission));
            return;
        }

        // Valid sizes are 2 to 4 inclusive. For example, 1 selected device gives the minimum
        // warning and 5 gives the maximum warning.
        if (ipcAdapter.getSelectedDeviceIds().size() <= 1) {
            ToastUtil.showWarning(getString(R.string.select_min_two));
            return;
        }

        if (ipcAdapter.getSelectedDeviceIds().size() > 4) {
            ToastUtil.showWarning(getString(R.string.select_max_four));
            return;
        }

        if (isNewGroup) {
            viewModel.createGroup(this, ipcAdapter.getSelectedDeviceIds());
        } else {
            viewModel.updateGroupDevices(this, ipcAdapter.getSelectedDeviceIds());
        }
    }

    @Override
    public String getToolBarTitle() {
        return getIntent().getStringExtra("group_name");
    }

    @Override
    public void init() {
        initData();
        initView();
        bindEvents();
    }

    @Override
    public ActivityCreateMultiBinding createBinding(LayoutInflater inflater) {
        return ActivityCreateMultiBinding.inflate(inflater);
    }
}
