/*
 * Shows the people a device is shared with, in a swipe-to-delete list that sits inside a
 * pull-to-refresh and load-more container, and passes every user action to DevShareEditPresenter.
 * Pull-to-refresh sets the page back to 1 and load-more moves it forward by one; both ask the
 * presenter for that page. The presenter answers through the IDevShareEditView methods:
 * resetListView replaces the rows, removeItem drops one, and stopRefresh ends the spinners.
 * refreshTip switches between the empty view and the list and picks the tip text, which needs the
 * presenter, so the presenter must be built before the first refreshTip call.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.MemberShareManagerAdapter;
import com.calverex.smart.sharedevice.presenter.DevShareEditPresenter;
import com.calverex.smart.sharedevice.view.IDevShareEditView;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.activity.InternalActivity;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

/**
 * The activity is its own click listener for the add button and its own view for the presenter.
 */
@Deprecated
public class DevShareEditActivity extends BaseActivity implements View.OnClickListener, IDevShareEditView {

    private static final String TAG = "DevShareEditActivity";

    public static final int INTENT_ACTION_ADD_USER_SHARE = 1004;

    public static final int INTENT_ACTION_UPDATE_USER_SHARE = 1005;

    private View mAddShare;

    private LinearLayout mEmptyView;

    private SwipeMenuRecyclerView mRecyclerView;

    private MemberShareManagerAdapter mAdapter;

    private SwipeToLoadLayout mSwipeLayoutContainer;

    private TextView mShareListTip;



    /**
     * A tap on a row hands that row's bean to the presenter, which opens the share detail page.
     */
    private MemberShareManagerAdapter.OnItemClickListener onItemClickListener = new MemberShareManagerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, SharedUserInfoExtBean bean) {
            mPresenter.gotoShareDetailPage(bean);
        }
    };

    /**
     * This is protected and built in the overridable initPresenter, so a subclass can supply its
     * own presenter.
     */
    protected DevShareEditPresenter mPresenter;

    /**
     * The page index starts at 1. Pull-to-refresh and reloadData set it back to 1, and each
     * load-more adds one, so two load-mores after a refresh request page 3.
     */
    private int page = 1;
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The index goes up before the request, so the presenter is asked for the next page,
            // for example 1 becomes 2.
            page += 1;
            mPresenter.refreshData(page);
        }
    };

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            page = 1;
            mPresenter.refreshData(page);
        }
    };

    /**
     * Each row gets exactly one right-side swipe item: a red delete button, as tall as the row and
     * as wide as the thing_mg_68 dimension.
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            int width = getResources().getDimensionPixelSize(R.dimen.thing_mg_68);

            // RIGHT_DIRECTION
            SwipeMenuItem delete = new SwipeMenuItem(DevShareEditActivity.this)
                    .setBackground(R.drawable.sharedevice_shape_delete_red)
                    .setText(R.string.thing_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            swipeRightMenu.addMenuItem(delete);
        }
    };

    /**
     * Runs when a swipe menu button is tapped. Only the right-side (direction -1) delete button
     * has an action here.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            // 左侧还是右侧菜单。
            int direction = menuBridge.getDirection();

            // 如果是删除：position:代表的是item的position；
            // 如果是菜单：position:代表的是菜单在这个item上的position。
            final int adapterPosition = menuBridge.getAdapterPosition();

            // 菜单在RecyclerView的Item中的Position。
            final int menuPosition = menuBridge.getPosition();
            // -1: right menu
            if (direction == -1) {
                // The adapter position is used directly as an index into the adapter's data list,
                // so the list order must match the row order.
                final SharedUserInfoExtBean shareBean = mAdapter.getData().get(adapterPosition);
                // The member name is preferred and the account username is the fallback when the
                // member name is empty. getMemberName must not return null, because isEmpty is
                // called on it.
                String shareUserName = shareBean.getMemberName().isEmpty() ?
                        shareBean.getUsername() : shareBean.getMemberName();

                // Nothing is removed until the user confirms. The position captured at swipe time
                // is what gets passed to the presenter.
                FamilyDialogUtils.showConfirmAndCancelDialog(DevShareEditActivity.this,
                        String.format(getString(R.string.thing_sharedevice_remove_share_tip), shareUserName),
                        "", new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                // The presenter deletes by position and is expected to call
                                // removeItem back to update the list.
                                mPresenter.onDeleteItem(adapterPosition);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_dev_share_edit);
        initToolbar();
        initTitle();
        initView();
        initAdapter();
        // The presenter is created after the views and adapter because its constructor receives
        // this activity as the view.
        initPresenter();

        // The empty state shows until the first page arrives. refreshTip reads
        // mPresenter.getDevName, so this call must come after initPresenter.
        refreshTip(0);
        mPresenter.refreshData(1);
    }

    private void initTitle() {
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.menu_title_share);
    }


    private void initView() {
        mAddShare = findViewById(R.id.btn_add_share);
        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.smrv);
        mSwipeLayoutContainer = (SwipeToLoadLayout) findViewById(R.id.swipe_layout_container);
        mShareListTip = (TextView) findViewById(R.id.tv_share_list_tip);
        RecyclerViewUtils.initRecycler(mRecyclerView);
        mEmptyView = (LinearLayout) findViewById(R.id.tv_dev_user_empty_tip);
        mAddShare.setOnClickListener(this);

    }

    protected void initPresenter() {
        mPresenter = new DevShareEditPresenter(this, this);
    }

    private void initAdapter() {
        mAdapter = new MemberShareManagerAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(onItemClickListener);
        // The container's first child gets a transparent background.
        mSwipeLayoutContainer.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.transparent));
        // Both the load-more and the refresh indicators start switched off, before any listener is
        // attached.
        mSwipeLayoutContainer.setLoadingMore(false);
        mSwipeLayoutContainer.setRefreshing(false);
        mSwipeLayoutContainer.setOnLoadMoreListener(onLoadMoreListener);
        mSwipeLayoutContainer.setOnRefreshListener(onRefreshListener);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from pages the presenter started are forwarded to it, which matches them by
        // request code.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finish();
        // The default exit animation is replaced by the two given animation resources. This must
        // run right after finish() to take effect.
        overridePendingTransition(R.anim.slide_none_medium_time, R.anim.slide_top_to_bottom);
    }

    @Override
    public void onClick(View v) {
        // The click is matched by view id, and only the add button leads to an action.
        if (v.getId() == mAddShare.getId()) {
            mPresenter.addShare();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showToastView(String error) {
        ToastUtil.showToast(this, error);
    }

    @Override
    public void showTopTipView(boolean isShow) {
        // GONE also frees the layout space that the top description took up.
        findViewById(R.id.top_des).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void removeItem(int position) {
        mAdapter.removeItem(position);
        // The tip uses the presenter's count, not the adapter's, so the empty state appears when
        // that count reaches 0.
        refreshTip( mPresenter.getShareUserCount());
    }

    @Override
    public void reloadData() {
        page = 1;
        mPresenter.refreshData(page);
    }

    @Override
    public void finishActivity() {
        super.finishActivity();
    }

    @Override
    public void resetListView(List<SharedUserInfoExtBean> shareBeanList) {
        // The size is read before the data is set, so a null list throws here.
        refreshTip(shareBeanList.size());
        mAdapter.setData(shareBeanList);
        // Whichever indicator started the request, load-more or refresh, is switched off once the
        // rows are in.
        if (mSwipeLayoutContainer.isLoadingMore()) {
            mSwipeLayoutContainer.setLoadingMore(false);
        }
        if (mSwipeLayoutContainer.isRefreshing()) {
            mSwipeLayoutContainer.setRefreshing(false);
        }
    }

    @Override
    public void notifyItem(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void stopRefresh() {
        // Ends the same indicators as resetListView but leaves the list data unchanged.
        if (mSwipeLayoutContainer.isLoadingMore()) {
            mSwipeLayoutContainer.setLoadingMore(false);
        }
        if (mSwipeLayoutContainer.isRefreshing()) {
            mSwipeLayoutContainer.setRefreshing(false);
        }
    }

    /**
     * A size of 0 hides the list, shows the empty view and formats the tip with the device name.
     * Any other size shows the list and formats the tip with the app name.
     */
    private void refreshTip(int size){
        if (size == 0) {
            InternalActivity.setViewGone(mRecyclerView);
            InternalActivity.setViewVisible(mEmptyView);
            mShareListTip.setText(String.format(getString(R.string.thing_sharedevice_not_share_note_title), mPresenter.getDevName()));
        } else {
            InternalActivity.setViewGone(mEmptyView);
            InternalActivity.setViewVisible(mRecyclerView);
            mShareListTip.setText(String.format(getString(R.string.thing_device_share_receiver_list_tip), MicroContext.getLauncherApplicationAgent().getAppName() ));
        }
    }
}
