/*
 * Shows and edits one home: its name, location, room count and member list, selected by the
 * home_id extra. init reads the extras, asks the view model to load the home and registers
 * observers for members, name updates and the delete or leave result. The home's fields are drawn
 * when the member list arrives, using the view model's cached HomeBean. Name, location and room
 * edits are open only when isManager is true; otherwise showSceneDialog is shown instead. The map
 * picker and room management return through onActivityResult, using request codes 400 and 100.
 */
package com.solvivik.smart.homemanager.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.solvivik.module.homemanager.R;
import com.solvivik.module.homemanager.databinding.ActivityHomeSettingBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.homemanager.adapter.MemberAdapter;
import com.solvivik.smart.homemanager.viewmodel.HomeSettingViewModel;
import com.solvivik.smart.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeSettingActivity extends BaseActivity<ActivityHomeSettingBinding, HomeSettingViewModel> {
    /**
     * Created together with the activity, so it already exists when init attaches it to the
     * RecyclerView and registers its click listener.
     */
    private final MemberAdapter memberAdapter = new MemberAdapter();//成员列表适配器
    /**
     * Holds -1 when the launching intent has no home_id. The same value is passed to loadHome,
     * AddMemberActivity and RoomManageActivity.
     */
    private long homeId;//家庭ID


    /**
     * 标题栏
     */
    @Override
    public String getToolBarTitle() {
        return getString(R.string.home_setting);
    }

    /***
     * 初始化
     */
    @Override
    public void init() {
        // The default of 1 hides the remove button when the launcher sends no type.
        // HomeMangerActivity sends its joined-home count here.
        int type = getIntent().getIntExtra(Constant.type, 1);
        if (type == 1) {
            binding.btnRemove.setVisibility(View.GONE);
        } else {
            binding.btnRemove.setVisibility(View.VISIBLE);
        }
        homeId = getIntent().getLongExtra("home_id", -1L);

        // The load starts before the observers are registered in initListener. LiveData delivers
        // its latest value to an observer when it becomes active, so a result that arrives early
        // is not lost.
        viewModel.loadHome(homeId);


        binding.homeNameView.tvTitle.setText(R.string.home_name);
        binding.homeLocationView.tvTitle.setText(R.string.family_location);

        binding.roomView.tvTitle.setText(R.string.room_manage);


        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(memberAdapter);

        initListener();




    }

    /***
     * 事件处理
     */

    private void initListener() {
        //监听家庭成员列表数据集变化
        viewModel.getMembers().observe(this, (this::onMembersChanged));
        //监听家庭名称数据集变化
        viewModel.getHomeNameUpdate().observe(this, (this::onHomeNameChanged));
        //监听删除或退出家庭操作结果
        viewModel.getDeleteSucceeded().observe(this, success -> onExitFinished(success));
        //成员列表项点击事件
        memberAdapter.setOnItemClickListener(((adapter, view, position) -> onMemberItemClick(adapter, view, position)));
        //家庭名称点击事件
        binding.homeNameView.getRoot().setOnClickListener((view) -> onHomeNameClick(view));
        //家庭位置点击事件
        binding.homeLocationView.getRoot().setOnClickListener((view) -> onLocationClick(view));
        //房间管理列表点击事件
        binding.roomView.getRoot().setOnClickListener((view) -> onRoomManageClick(view));
        //退出或删除家庭操作点击事件
        binding.btnRemove.setOnClickListener((view) -> onLeaveHomeClick(view));
    }

    /***
     * 成员列表点击事件
     */
    private void onMemberItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both the viewed member's role and the current account's role are passed, so the edit
        // screen receives the two roles together.
        MemberBean member = memberAdapter.getItem(position);
        startActivity(new Intent(this, MemberEditActivity.class)
                .putExtra(Constant.role, member.getRole()) //被查看成员角色
                .putExtra(Constant.accountRole, viewModel.getMemberRole())//当前账号角色
                .putExtra(Constant.memberId, member.getMemberId()) //查看、编辑成员ID
                .putExtra(Constant.memberAccount, member.getAccount())//查看、编辑成员账号
                .putExtra(Constant.memberUid, member.getUid())//查看、编辑成员uid
                .putExtra(Constant.memberHead, member.getHeadPic()) //查看、编辑成员头像
                .putExtra(Constant.memberName, member.getNickName())
        );
    }

    /***
     * 显示房间数量
     * @param homeBean 家庭信息
     */
    @SuppressLint("SetTextI18n")
    private void updateRoomCount(HomeBean homeBean) {
        // A missing home or a null room list counts as 0. With three rooms, for example, the
        // subtitle becomes "3", then the unit string, then the rooms string, joined with no
        // separator.
        int count = (homeBean == null || homeBean.getRooms() == null) ? 0 : homeBean.getRooms().size();
        binding.roomView.tvSubTitle.setText(count + getString(R.string.a_unit) + getString(R.string.rooms));
    }
    @SuppressLint("InflateParams")
    private void addAddMemberFooter() {
        // The footer is inflated with no parent, so layout_ attributes on the root of
        // item_add_member are not applied.
        View footer = LayoutInflater.from(this).inflate(R.layout.item_add_member, null);
        // The footer is added at most once, because onMembersChanged calls this only when the
        // adapter has no footer.
        memberAdapter.addFooterView(footer);
        footer.setOnClickListener(HomeSettingActivity.this::onAddMemberClick);
    }
    /***
     * 显示家庭信息
     */
    private void showHomeInfo(HomeBean bean) {
        // A null bean leaves the name, location and room rows with whatever they showed before.
        if (bean != null) {
            //家庭名称
            binding.homeNameView.tvSubTitle.setText(bean.getName());
            //家庭位置
            binding.homeLocationView.tvSubTitle.setText(TextUtils.isEmpty(bean.getGeoName()) ? getString(R.string.unsetting) : bean.getGeoName());
            //房间数量
            updateRoomCount(bean);

        }

    }
    /**
     * 添加成员点击事件
     */
    private void onAddMemberClick(View view) {
        startActivity(new Intent(this, AddMemberActivity.class)
                .putExtra("home_id", homeId));
    }
    /***
     * 更新成员列表数据集
     * data 成员列表数据集
     */
    private void onMembersChanged(List data) {
        // The list shown and the list passed to setMembers are the same reordered copy, with the
        // role-2 member moved to the front.
        List<MemberBean> memberBeans = filterOwnerFirst(data);
        memberAdapter.setList(memberBeans); //使用适配器更新列表数据集
        memberAdapter.setMembers(memberBeans);
        //角色为管理员且列表尚无添加成员的 footer 时，显示添加成员按钮
        if (viewModel.isManager() && memberAdapter.getFooterLayoutCount() == 0) {
            addAddMemberFooter();

        }
        //当角色为家庭成员时，才显示退出家庭操作
        if (!viewModel.isOwner()) {
            // For an owner the button keeps the text set in its layout.
            binding.btnRemove.setText(R.string.leave_home);
        }
        //显示家庭信息
        showHomeInfo(viewModel.getHomeBean());

    }


    /***
     * 更新家庭名称成功
     * homeName 家庭名称
     */
    private void onHomeNameChanged(String homeName) {
        // An empty name update is ignored, so the row keeps showing the previous name.
        if (!TextUtils.isEmpty(homeName)) {
            binding.homeNameView.tvSubTitle.setText(homeName);

        }

    }

    /***
     * 删除或退出家庭操作成功(跳转列表)
     * success 删除或退出家庭操作结果
     */
    private void onExitFinished(Boolean success) {
        // Only a true result closes the screen; a false result leaves it open.
        if (success) {
            finish();
        }
    }
    /**
     * 当角色为场景管理员时显示编辑框
     */
    private void onHomeNameClick(View view) {
        if (viewModel.isManager()) {
            // When no home is loaded yet, the dialog's text and prefill are both empty strings.
            // The entered text goes to saveHomeName and then to the view model.
            DialogUtil.showSimpleMessageDialog(this,
                    getString(R.string.home_name),
                    viewModel.getHomeBean() == null ?"" : viewModel.getHomeBean().getName(),
                    getString(R.string.please_input_home_name),
                    viewModel.getHomeBean() == null ?"" : viewModel.getHomeBean().getName(),
                    (textInput -> saveHomeName(textInput)));
        } else {
            viewModel.showSceneDialog(this);
        }

    }
    /***
     * 家庭位置
     */
    private void onLocationClick(View view) {

        if (viewModel.isManager()) {
            // While the home has not loaded, a manager's tap does nothing.
            if(viewModel.getHomeBean() != null){
                // Request code 400 routes the picked place back to onActivityResult.
                // MapMapActivity returns it under the "name", "lat" and "lon" keys.
                ARouter.getInstance().build("/homeManager/mapActivity")
                        .withString("name",viewModel.getHomeBean().getGeoName())
                        .withDouble("lon", viewModel.getHomeBean().getLon())
                        .withDouble("lat",viewModel.getHomeBean().getLat())
                        .navigation(this, 400);
            }



        } else {
            viewModel.showSceneDialog(this);
        }
    }

    /***
     * 更新家庭名称
     */
    private void saveHomeName(String name) {
        viewModel.updateHomeName(name);
    }
    /**
     * 房间管理
     */
    private void onRoomManageClick(View view) {
        if (viewModel.isManager()) {
            // The home is reloaded on return from request 100 whatever the result code, so room
            // additions or deletions show up in the count.
            startActivityForResult(new Intent(this, RoomManageActivity.class).putExtra("home_id", homeId), 100);
        } else {
            viewModel.showSceneDialog(this);
        }
    }

    /***
     * 退出或删除家庭操作处理
     */
    private void onLeaveHomeClick(View view) {

        viewModel.showDeleteOrLeaveDialog(this);
    }
    /***
     * 处理成员列表数据集，设置场景所有者排列优先级
     */
    private List<MemberBean> filterOwnerFirst(List<MemberBean> data) {
        // The first member whose role is 2 is placed first, and everyone else keeps their original
        // order. For example, roles [1, 2, 3, 2] become [2, 1, 3, 2].
        List<MemberBean> memberBeans = new ArrayList<>();
        // Null or empty input gives a new empty list, never null, so setList and setMembers always
        // receive a list.
        if (data == null || data.isEmpty()) {
            return memberBeans;
        }
        data = new ArrayList<>(data);

        for (MemberBean member : data) {
            if (member.getRole() == 2) {
                memberBeans.add(member);
                // This removes the owner from the copy, so the caller's list keeps it. The break
                // right after is required: continuing a for-each loop after remove() throws
                // ConcurrentModificationException.
                data.remove(member);
                break;
            }
        }
        // When no member has role 2, the result is just a copy of the input in its original order.
        memberBeans.addAll(data);
        return memberBeans;
    }

    @Override
    public ActivityHomeSettingBinding createBinding(LayoutInflater inflater) {
        return ActivityHomeSettingBinding.inflate(inflater);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //地图定位回调处理
        if (requestCode == 400 && resultCode == RESULT_OK && data != null) {
            viewModel.updateLocation(data.getStringExtra("name"),
                    data.getDoubleExtra("lon", 0.0), data.getDoubleExtra("lat", 0.0));
        } else if (requestCode == 100) {
            // 从房间管理页面返回时，重新加载家庭以更新房间数量显示
            viewModel.loadHome(homeId);
        }
    }
}
