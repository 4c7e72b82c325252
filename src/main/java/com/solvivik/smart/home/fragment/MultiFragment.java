/*
 * Screen for one multi-camera group: it shows the group name and a two-column grid of the group's
 * devices, padded to at least four cells with blank DeviceBeans. A slide-down menu creates,
 * renames or dismisses the group. The group comes from the "data" Parcelable that newInstance puts
 * in the arguments, and most actions return early when it is absent. Preview and device-cell
 * clicks request RECORD_AUDIO through PermissionUtils and then open MultiShowActivity with the
 * group id and one chosen device id. initView must run before initClickListeners because the
 * latter adds a listener to the adapter that initView creates.
 */
package com.solvivik.smart.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.module_multi_ipc.activity.MultiShowActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.solvivik.smart.base.BaseFragment;
import com.solvivik.smart.bean.FragmentGroupBean;
import com.solvivik.smart.home.R;
import com.solvivik.smart.home.adapter.MultiAdapter;
import com.solvivik.smart.home.databinding.FragmentMultiBinding;
import com.solvivik.smart.home.viewmodel.HomeViewModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MultiFragment extends BaseFragment<FragmentMultiBinding, HomeViewModel> {
    private MultiAdapter multiAdapter;
    /**
     * Stays null when the arguments carry no "data" entry.
     */
    private GroupBean groupBean;

    private void onToggleMenuClick(View v) {
        toggleMenu();
    }

    /**
     * 初始化所有点击事件监听器
     */
    private void initClickListeners() {
        // If any registration throws, the exception is printed and every registration after it is
        // skipped.
        try{
            // 菜单切换按钮
            binding.llTitle.setOnClickListener(this::onToggleMenuClick);

            // 创建多设备按钮
            binding.tvEditGroup.setOnClickListener(this::onCreateMultiClick);

            // 播放图标
            binding.ivPlay.setOnClickListener(this::onPreviewClick);

            // 编辑按钮
            binding.tvEditName.setOnClickListener(this::onEditClick);

            // 删除按钮
            binding.tvDeleteGroup.setOnClickListener(this::onOpenSettingClick);

            // 组名观察者
            viewModel.getGroupNameLiveData().observe(this, this::setGroupName);

            // 多屏显示
            binding.rlMulti.setOnClickListener(this::onShowClick);

            // 适配器子项点击监听器
            multiAdapter.setOnItemChildClickListener(this::onChildClick);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 创建多设备按钮点击事件
     */
    private void onCreateMultiClick(View v) {
        // The menu closes before the null check, so it closes even when there is no group.
        toggleMenu();
        if (groupBean == null) return;
        ARouter.getInstance().build("/home/createMulti")
                .withString("group_name", groupBean.getName())
                .withString("product_id", groupBean.getProductId())
                .withLong("group_id", groupBean.getId())
                .navigation();
    }

    /**
     * 设置组名
     */
    private void setGroupName(String name) {
        binding.tvGroupName.setText(name);
    }

    /**
     * 多屏显示点击事件
     */
    private void onShowClick(View v) {
        Bundle bundle = new Bundle();
        // Picks the first device, then lets the last online device among the rest override it. For
        // example, [A off, B on, C on] gives C, and [A, B off, C off] gives A whatever A's state.
        // This path opens the screen without the audio permission request.
        if(groupBean == null || groupBean.getDeviceBeans().isEmpty()) return;
        bundle.putLong("group_id", groupBean.getId());
        String devId =   groupBean.getDeviceBeans().get(0).getDevId();
        for (int i = 1;i<groupBean.getDeviceBeans().size();i++){
            DeviceBean di = groupBean.getDeviceBeans().get(i);
            if(di.getIsOnline()){
                devId = di.getDevId();
            }
        }
        bundle.putString("devId",devId);
        getActivity().startActivity(new Intent(getActivity(), MultiShowActivity.class).putExtras(bundle));
    }

    /**
     * 预览按钮点击事件
     */
    private void onPreviewClick(View v) {
        //检查权限
        checkAudioPermissionAndShow();
    }

    /**
     * 编辑按钮点击事件
     */
    private void onEditClick(View v) {
        toggleMenu();
        // 显示编辑名称对话框
        showEditNameDialog();
    }

    /**
     * 删除组按钮点击事件
     */
    private void onOpenSettingClick(View v) {
        toggleMenu();
        if(groupBean == null) return;
        viewModel.confirmDismissGroupById(getActivity(), groupBean.getId());
    }

    /**
     * 适配器子项点击事件
     */
    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        // 处理多设备图标点击
        if (view.getId() == R.id.ivMulti) {
            // 检查是否是添加设备按钮
            if(groupBean == null) return;
            // A tag equal to Integer 1 marks the add-device cell and opens the create screen; any
            // other tag goes through the permission check before the show screen opens. The tag
            // must be non-null.
            if (view.getTag().equals(1)) {
                ARouter.getInstance().build("/home/createMulti")
                        .withString("group_name", groupBean.getName())
                        .withString("product_id", groupBean.getProductId())
                        .withLong("group_id", groupBean.getId())
                        .navigation();
            } else {
                checkAudioPermissionAndShow();
            }
        }
    }

    @Override
    public void initViews() {
        // 从参数获取数据
        Bundle arguments = getArguments();
        // The "data" entry is put there by newInstance.
        if (arguments != null && arguments.containsKey("data")) {
            FragmentGroupBean data = arguments.getParcelable("data");
            groupBean = data.groupBean;
        }
        // 初始化视图
        initView();
        // 初始化点击事件
        initClickListeners();
    }

    private void initView() {
        try {
            // Two columns, so the minimum of four cells fills at least two rows.
            binding.rvMulti.setLayoutManager(new GridLayoutManager(getActivity(),2));
            multiAdapter = new MultiAdapter();
            binding.rvMulti.addItemDecoration(new SpacesItemDecoration(5,5));
            binding.rvMulti.setAdapter(multiAdapter);

            // 准备数据
            List<DeviceBean> deviceBeans = new ArrayList<>();
            // Copying into a new list keeps the placeholders out of groupBean's own device list.
            // When groupBean is null this throws, the catch prints it, and the grid stays empty
            // with no name.
            deviceBeans.addAll(groupBean.getDeviceBeans());

            // 确保列表至少有4个元素
            fillPlaceholders(deviceBeans);
            multiAdapter.setList(deviceBeans);

            // 设置组名
            binding.tvGroupName.setText(groupBean.getName());
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public FragmentMultiBinding createBinding(LayoutInflater inflater) {
        return FragmentMultiBinding.inflate(inflater);
    }

    /**
     * 显示编辑名称对话框并处理用户输入
     */
    public void showEditNameDialog() {
        DialogUtil.showInputDialog(
                getActivity(),
                getString(R.string.edit_multi_name),
                getString(R.string.please_input_group_name),
                "",
                this::renameGroup
        );
    }

    /**
     * 切换菜单显示状态
     */
    public void toggleMenu() {
        // rotation() sets an absolute angle: opening turns the arrow to 180 and closing turns it
        // to 360, which looks the same as 0.
        boolean isVisible = binding.llEdit.getVisibility() == View.VISIBLE;
        binding.llEdit.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        binding.ivToEdit.animate().rotation(isVisible ? 360 : 180);
    }

    /**
     * 辅助方法：填充占位数据
     */
    private void fillPlaceholders(List<DeviceBean> beans) {
        // 只要元素数量小于4，就添加占位元素
        if (beans.size() < 4) {
            beans.add(new DeviceBean());
            fillPlaceholders(beans);
        }
    }

    /**
     * 辅助方法：重命名组
     */
    private void renameGroup(String newName) {
        // A null or empty name shows a warning and sends no rename request.
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.showWarning(getString(R.string.group_name_empty));
            return;
        }
        viewModel.renameGroup(groupBean.getId(), newName);
    }

    /**
     * 打开多屏显示页面
     */
    private void startMultiShow() {
        // Runs as the permission callback and chooses the device the same way onShowClick does; an
        // empty group opens nothing.
        if (groupBean.getDeviceBeans().isEmpty()) return;
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupBean.getId());
        String devId =   groupBean.getDeviceBeans().get(0).getDevId();
        for (int i = 1;i<groupBean.getDeviceBeans().size();i++){
            DeviceBean di = groupBean.getDeviceBeans().get(i);
            if(di.getIsOnline()){
                devId = di.getDevId();
            }
        }
        bundle.putString("devId",devId);
        requireActivity().startActivity(new Intent(getActivity(), MultiShowActivity.class).putExtras(bundle));
    }

    /**
     * 检查音频权限并显示
     */
    public void checkAudioPermissionAndShow() {
        // 确保 groupBean 不为 null
        if (groupBean == null) {
            return;
        }
        // Passes startMultiShow as the callback for the RECORD_AUDIO request.
        PermissionUtils.getInstance().requestPermissions(
                requireActivity(),
                this::startMultiShow,
                "android.permission.RECORD_AUDIO"
        );
    }

    /**
     * Packs the group data and the page position into the arguments; this class reads only "data".
     */
    public static MultiFragment newInstance(FragmentGroupBean parcelable, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", parcelable);
        bundle.putInt("position", position);
        MultiFragment fragment = new MultiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
