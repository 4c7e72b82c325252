package com.calverex.smart.sharedevice.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.MemberShareManagerAdapter;
import com.calverex.smart.sharedevice.presenter.DevShareEditPresenter;
import com.calverex.smart.sharedevice.view.IDevShareEditView;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

/**
 * The members page of the share manager: the accounts the device (the host's intent extra
 * SHARE_DEVICE_ID) is shared with; a row's right menu stops that share after a confirm.
 */
public class MemberShareManagerFragment extends BaseFragment implements IDevShareEditView {

    private SwipeMenuRecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayoutContainer;
    private LinearLayout emptyRoot;
    private TextView descTextView;
    private MemberShareManagerAdapter adapter;
    protected DevShareEditPresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.sharedevice_shared_manager_layout, container, false);
        recyclerView = contentView.findViewById(R.id.smrv);
        swipeLayoutContainer = contentView.findViewById(R.id.swipe_layout_container);
        emptyRoot = contentView.findViewById(R.id.ll_shared_empty);
        descTextView = contentView.findViewById(R.id.tv_shared_manager_desc);
        ((TextView) contentView.findViewById(R.id.tv_shared_empty)).setText(R.string.personal_device_no_share);
        RecyclerViewUtils.initRecycler(recyclerView);
        adapter = new MemberShareManagerAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> rightMenu.addMenuItem(new SwipeMenuItem(getContext())
                .setBackground(R.drawable.sharedevice_shape_delete_red)
                .setText(R.string.thing_delete)
                .setTextColor(Color.WHITE)
                .setWidth(getResources().getDimensionPixelSize(R.dimen.thing_mg_68))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)));
        recyclerView.setSwipeMenuItemClickListener(menuBridge -> {
            menuBridge.closeMenu();
            int index = menuBridge.getAdapterPosition();
            if (menuBridge.getDirection() == -1) {
                SharedUserInfoExtBean bean = adapter.getData().get(index);
                String name = bean.getMemberName().isEmpty() ? bean.getUsername() : bean.getMemberName();
                FamilyDialogUtils.showConfirmAndCancelDialog(getContext(),
                        String.format(getString(R.string.thing_sharedevice_remove_share_tip), name), "",
                        new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                mPresenter.onDeleteItem(index);
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((v, bean) -> mPresenter.gotoShareDetailPage(bean));
        swipeLayoutContainer.setLoadingMore(false);
        swipeLayoutContainer.setRefreshing(false);
        swipeLayoutContainer.setOnRefreshListener(this::reloadData);
        mPresenter = new DevShareEditPresenter(requireActivity(), this);
        refreshListUI(0);
        mPresenter.refreshData(1);
        return contentView;
    }

    private void refreshListUI(int size) {
        emptyRoot.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        descTextView.setText(size == 0
                ? String.format(getString(R.string.thing_sharedevice_not_share_note_title), mPresenter.getDevName())
                : String.format(getString(R.string.thing_device_share_receiver_list_tip), MicroContext.getLauncherApplicationAgent().getAppName()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void showToastView(String error) {
        stopRefresh();
        ThingToast.show(getContext(), error);
    }

    @Override
    public void showTopTipView(boolean isShow) {
    }

    @Override
    public void removeItem(int position) {
        adapter.removeItem(position);
        refreshListUI(mPresenter.getShareUserCount());
    }

    @Override
    public void reloadData() {
        mPresenter.refreshData(1);
    }

    @Override
    public void resetListView(List<SharedUserInfoExtBean> shareBeanList) {
        refreshListUI(shareBeanList.size());
        adapter.setData(shareBeanList);
        stopRefresh();
    }

    @Override
    public void notifyItem(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void stopRefresh() {
        if (swipeLayoutContainer.isLoadingMore()) {
            swipeLayoutContainer.setLoadingMore(false);
        }
        if (swipeLayoutContainer.isRefreshing()) {
            swipeLayoutContainer.setRefreshing(false);
        }
    }

    @Override
    protected String getPageName() {
        return "MemberShareManagerFragment";
    }
}
