/*
 * Shows the Matter fabrics read for a shared device, lets the user pull to reload them, and lets
 * them swipe a row to remove one. The presenter is built from the SHARE_DEVICE_ID argument and
 * does the reading, removal and navigation. It reports back through the IMatterShareManagerView
 * callbacks, which move onto the UI thread before touching views. A reload replaces the adapter
 * data and toggles an empty-state panel, and a removal drops one adapter row. Toasts appear only
 * while the fragment is resumed.
 */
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
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.bean.OperationalFabricInfo;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.MatterShareManagerAdapter;
import com.calverex.smart.sharedevice.presenter.MatterSharedManagerPresenter;
import com.calverex.smart.sharedevice.view.IMatterShareManagerView;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

public class MatterShareManagerFragment extends BaseFragment implements IMatterShareManagerView {

    /**
     * True between onResume and onPause. While it is false, showToast drops messages.
     */
    protected boolean isShow;

    private SwipeMenuRecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayoutContainer;
    private View contentView;
    private MatterShareManagerAdapter adapter;
    /**
     * Created only in initData when arguments exist, and set to null in onDestroy.
     * removeFabricItem checks for null for that reason.
     */
    protected MatterSharedManagerPresenter mPresenter;
    private LinearLayout emptyRoot;


    /**
     * Pull to refresh asks the presenter to read the fabric list again.
     */
    private final OnRefreshListener onRefreshListener = this::refreshFabrics;

    private void refreshFabrics() {
        mPresenter.readFabrics();
    }

    /**
     * Tapping a row opens the detail page for that row's fabric through the presenter.
     */
    private final MatterShareManagerAdapter.OnItemClickListener onItemClickListener = this::openFabricDetail;

    private void openFabricDetail(View view, OperationalFabricInfo fabricInfo) {
        mPresenter.gotoMatterShareDetailPage(fabricInfo);
    }

    private final SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the swiped row first, whatever happens next.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int index = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            // -1 is the right-side menu
            if (direction == -1) {
                // Only the right-side delete item reaches here. The fabric marked current cannot
                // be removed and only gets a toast. Any other fabric gets a confirmation dialog
                // that names it by its label, or by the default app name string when the label is
                // null or empty.
                OperationalFabricInfo device = adapter.getData().get(index);
                // current auth is not support remove
                if (!device.isCurrent) {
                    String shareFabricName = device.label;
                    if(shareFabricName == null || shareFabricName.isEmpty()) {
                        shareFabricName = getString(R.string.thing_matter_shared_default_app_name);
                    }
                    FamilyDialogUtils.showConfirmAndCancelDialog(getContext(), String.format(getString(R.string.thing_sharedevice_remove_share_tip), shareFabricName), "", new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            // Removes the adapter position captured when the menu was tapped. It
                            // is not read again after the dialog closes.
                            mPresenter.removeFabric(index);
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
                } else {
                    ThingToast.show(getContext(), getResources().getString(R.string.thing_matter_share_cannot_remove));
                }
            }
        }
    };
    private final SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> buildDeleteMenu(leftMenu, rightMenu, viewType);

    private void buildDeleteMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // Builds a single red delete item on the right menu. It is as wide as the thing_mg_68
        // dimension and as tall as the row.
        int width = getResources().getDimensionPixelSize(R.dimen.thing_mg_68);

        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                .setBackground(R.drawable.sharedevice_shape_delete_red)
                .setText(R.string.thing_delete)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    }

    /**
     * Runs on the UI thread from resetListView. It switches between the empty panel and the list
     * by size, replaces the adapter data, then ends any load-more or refresh animation still
     * running.
     */
    private void showFabricList(List deviceBeans) {
        refreshListUI(deviceBeans.size());
        adapter.setData(deviceBeans);
        if (swipeLayoutContainer.isLoadingMore()) {
            swipeLayoutContainer.setLoadingMore(false);
        }
        if (swipeLayoutContainer.isRefreshing()) {
            swipeLayoutContainer.setRefreshing(false);
        }
    }

    private void removeFabricItem(int index) {
        // Hides any loading dialog first, even when the presenter has already been released.
        ProgressUtil.hideLoading();
        if (mPresenter == null) {
            return;
        }
        adapter.removeItem(index);
        // After the row is gone, the empty state follows the presenter's fabric count rather than
        // the adapter's.
        refreshListUI(mPresenter.getFabricSize());
    }

    private void showToast(String msg) {
        // The loading dialog is always hidden, but the message shows only while the fragment is
        // resumed.
        ProgressUtil.hideLoading();
        if (isShow) {
            ThingToast.show(getContext(), msg);
        }
    }

    /**
     * Does the same indicator cleanup as showFabricList without changing the data.
     */
    private void stopRefreshing() {
        if (swipeLayoutContainer.isLoadingMore()) {
            swipeLayoutContainer.setLoadingMore(false);
        }
        if (swipeLayoutContainer.isRefreshing()) {
            swipeLayoutContainer.setRefreshing(false);
        }
    }

    private void initAdapter() {
        adapter = new MatterShareManagerAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setAdapter(adapter);
        adapter.setmOnItemClickListener(onItemClickListener);
        // Makes the container's first child transparent and turns both indicators off before the
        // refresh listener is attached.
        swipeLayoutContainer.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.transparent));
        swipeLayoutContainer.setLoadingMore(false);
        swipeLayoutContainer.setRefreshing(false);
        swipeLayoutContainer.setOnRefreshListener(onRefreshListener);
    }

    private void initData() {
        // Without arguments, no presenter is made and nothing is loaded. Otherwise the empty panel
        // shows until the first list arrives.
        if (getArguments() != null) {
            String deviceId = getArguments().getString("SHARE_DEVICE_ID");
            mPresenter = new MatterSharedManagerPresenter(getContext(), this, deviceId);
            refreshListUI(0);
            mPresenter.readFabrics();
        }
    }

    private void initView() {
        recyclerView = contentView.findViewById(R.id.smrv);
        swipeLayoutContainer = contentView.findViewById(R.id.swipe_layout_container);
        RecyclerViewUtils.initRecycler(recyclerView);
        emptyRoot = contentView.findViewById(R.id.ll_shared_empty);
        TextView textView = contentView.findViewById(R.id.tv_shared_empty);
        TextView descTextView = contentView.findViewById(R.id.tv_shared_manager_desc);
        descTextView.setText(getString(R.string.thing_matter_shared_receiver_list_tip));
        textView.setText(getString(R.string.personal_device_no_share));
        initAdapter();
    }

    /**
     * A size of zero shows the empty panel and hides the list. Any other size does the reverse.
     */
    private void refreshListUI(int size) {
        if (size == 0) {
            emptyRoot.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyRoot.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @NonNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because initData's first refreshListUI call uses the
        // views it finds.
        contentView = inflater.inflate(R.layout.sharedevice_shared_manager_layout, container, false);
        initToolbar(contentView);
        initView();
        initData();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter and sets the field to null, which removeFabricItem checks before
        // touching the list.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isShow = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isShow = true;
    }

    @Override
    public void removeItem(int index) {
        // Each view callback is dropped when no activity is attached. Otherwise its work is posted
        // to the UI thread, where views may be changed.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> removeFabricItem(index));
    }

    @Override
    public void resetListView(final List<OperationalFabricInfo> infos) {
        L.d("MatterShareManagerFragment", "FabricList size = "+infos.size());
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> showFabricList(infos));
    }

    @Override
    public void showToastView(final String error) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> showToast(error));
    }

    @Override
    public void stopRefresh() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(this::stopRefreshing);
    }

    @Override
    protected String getPageName() {
        return "MatterShareManagerFragment";
    }
}
