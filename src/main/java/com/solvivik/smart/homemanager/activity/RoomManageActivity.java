/*
 * Lists the rooms of one home and lets the user add, open, delete and reorder them. init resolves
 * the home id, asks RoomManageViewModel to load rooms and observes three LiveData streams: the
 * room list fills the adapter, a posted position removes that row, and a success signal leaves
 * edit mode. The title-bar button toggles edit mode and dragging together; leaving edit mode sends
 * the adapter's current order to sortRooms. Tapping a row opens RoomSettingActivity with name,
 * room_id and home_id extras.
 */
package com.solvivik.smart.homemanager.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.solvivik.module.homemanager.R;
import com.solvivik.module.homemanager.databinding.ActivityRoomManageBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.homemanager.adapter.RoomManageAdapter;
import com.solvivik.smart.homemanager.viewmodel.RoomManageViewModel;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.ToastUtil;

import java.util.List;

/**
 * @ClassName: 房间管理页面UI
 * @Description: 房间管理UI
 */
public class RoomManageActivity extends BaseActivity<ActivityRoomManageBinding, RoomManageViewModel> {

    /**
     * The adapter holds the displayed rooms, and every position used by the dialogs and by
     * positionLiveData indexes into its list.
     */
    private RoomManageAdapter roomAdapter = new RoomManageAdapter();

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(roomAdapter);
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            }
        };

        // Swipe stays off, and drag starts off; onRightClick enables drag only while edit mode is
        // on. The drag callbacks are empty, so a drag only reorders the adapter's data until
        // sortRooms receives it.
        roomAdapter.getDraggableModule().setSwipeEnabled(false);
        roomAdapter.getDraggableModule().setDragEnabled(false);
        roomAdapter.getDraggableModule().setOnItemDragListener(onItemDragListener);
        roomAdapter.getDraggableModule().getItemTouchHelperCallback().setSwipeMoveFlags(48);
    }

    //打开添加房间页面
    private void openAddRoomPage(long homeId, View view) {
        // Only homeId is passed, under the "home_id" key that RoomSettingActivity also reads.
        startActivity(new Intent(this, AddRoomActivity.class).
                putExtra("home_id", homeId).
                putExtra("home_id", homeId));
    }

    //房间列表
    private void onRoomsLoaded(List<RoomBean> rooms) {
        // An empty list hides the title bar, which holds the edit text, and leaves the adapter's
        // current rows in place; only a non-empty list replaces them.
        if (rooms.size() > 0) {
            setTitleBarVisible(true);
            roomAdapter.setList(rooms);
        } else {
            setTitleBarVisible(false);
        }
    }

    private void onRoomDeleted(Integer position) {
        ToastUtil.showWarning(getString(R.string.success));
        // Removes whatever index arrives on positionLiveData, so that index must still match the
        // adapter's list.
        roomAdapter.removeAt(position);
    }

    private void onRoomChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the delete icon reacts; taps on other child views do nothing here.
        if (view.getId() == R.id.ivDelete) {
            showDeleteRoomDialog(position);
        }
    }

    private void onRoomItemClick(long homeId, BaseQuickAdapter adapter, View view, int position) {
        RoomBean roomBean = roomAdapter.getItem(position);
        // These keys match what RoomSettingActivity reads: "name" for its name row, and "room_id"
        // and "home_id" for its view model's init.
        startActivity(new Intent(this, RoomSettingActivity.class).
                putExtra("name", roomBean.getName()).
                putExtra("room_id", roomBean.getRoomId()).
                putExtra("home_id", homeId));
    }

    //修改编辑模式与显示状态
    private void onEditModeChanged(Boolean state) {
        // The state value is never inspected: any emission turns edit mode off and restores the
        // "edit" title.
        ToastUtil.showWarning(getString(R.string.success));
        roomAdapter.setEditMode(false);
        setTitleText(getString(R.string.edit));
    }

    /**
     * Shows a dialog to delete a room.
     *
     * @param position The position of the room in the RoomManageAdapter
     */
    @SuppressLint("StringFormatInvalid")
    private void showDeleteRoomDialog(int position) {

        // The position is captured here and reused in onConfirm, which fetches the item again at
        // that same index.
        String roomName = roomAdapter.getItem(position).getName();

        DialogUtil.showLargeConfirmDialog(
                this,
                String.format(getString(R.string.delete_place), roomName),
                getString(R.string.delete_room_tip_content),
                new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        // Both the bean and its position go to the view model; the row leaves the
                        // adapter only when a position comes back through positionLiveData.
                        viewModel.removeRoom(roomAdapter.getItem(position), position);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.room_manage);
    }

    @Override
    public void init() {
        setTitleBarVisible(true);
        setTitleText(getString(R.string.edit));
        // Falls back to the view model's home id when the launching intent carries no "home_id".
        long homeId = getIntent().getLongExtra("home_id", viewModel.getHomeId());
        // 加载房间
        viewModel.loadRooms(homeId);
        // 添加房间
        binding.btnAddRoom.setOnClickListener(v -> openAddRoomPage(homeId, v));

        /*
          监听roomsLiveData并更新UI：
          - 当房间加载时，显示房间列表。
         */
        viewModel.getRoomsLiveData().observe(this, rooms -> onRoomsLoaded(rooms));
        /*
          监听positionLiveData并处理响应：
          - 当positionLiveData被更新时，执行相应操作。
         */
        viewModel.getPositionLiveData().observe(this, position -> onRoomDeleted(position));
        /*
          监听successLiveData并处理响应：
          - 当successLiveData被更新时，执行相应操作。
         */
        viewModel.getSuccessLiveData().observe(this, state -> onEditModeChanged(state));

        roomAdapter.setOnItemChildClickListener((adapter, view, position) -> onRoomChildClick(adapter, view, position));

        // 点击RecyclerView项目时跳到房间设置页面
        roomAdapter.setOnItemClickListener((adapter, view, position) -> onRoomItemClick(homeId, adapter, view, position));
        initRecyclerView();
    }

    @NonNull
    @Override
    public ActivityRoomManageBinding createBinding(@NonNull LayoutInflater inflater) {
        return ActivityRoomManageBinding.inflate(inflater);
    }

    // Right title button listener
    @Override
    public void onRightClick(View view) {
        // Toggle edit mode state
        roomAdapter.setEditMode(!roomAdapter.getEditMode());
        // Drag follows the new mode. For example, starting from false, edit mode becomes true,
        // drag is enabled and the title reads "done"; pressing again disables drag, shows "edit"
        // and sends getData(), now in its dragged order, to sortRooms.
        roomAdapter.getDraggableModule().setDragEnabled(roomAdapter.getEditMode());
        if (roomAdapter.getEditMode()) {
            setTitleText(getString(R.string.done));
        } else {
            setTitleText(getString(R.string.edit));

            viewModel.sortRooms(roomAdapter.getData());
        }
    }

}
