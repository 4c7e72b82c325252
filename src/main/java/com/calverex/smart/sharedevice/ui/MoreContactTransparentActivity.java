/*
 * Shows a bottom-sheet style picker of contacts, so that one contact can be chosen as the person
 * to share devices with. The first page of contacts is read from the static result on
 * AddShareMainActivity. Later pages are requested through MoreContactPresenter, which receives
 * this activity as its view. The activity therefore acts as both the view and the callback target.
 * Tapping a row enables the add button, and the add button passes the checked contact to the
 * presenter. On success the activity sets a result and closes with a slide animation. Tapping the
 * transparent area, Cancel or Back also closes it with that animation.
 */
package com.calverex.smart.sharedevice.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.presenter.MoreContactPresenter;
import com.calverex.smart.sharedevice.ui.adapter.ContentSingleChoiceAdapter;
import com.calverex.smart.sharedevice.view.IMoreContractInfoView;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnLoadMoreListener;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.PadUtil;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

public class MoreContactTransparentActivity extends BaseActivity implements IMoreContractInfoView, View.OnClickListener {
    private static final String TAG= "MoreContactTransparentActivity";
    private View mViewTransparent;
    private TextView mTvCancel;

    private TextView mTvAddShare;
    private RecyclerView mRv;
    private TextView mTvTitle;
    private Activity mActivity;
    /**
     * Number of the last contact page already merged into the list. It starts at 1 because the
     * first page comes in with the initial list.
     */
    private int currentPage = 1;


    private ShareDevicesContactListResultBean mShareDevicesContactListResultBean;
    public static final String SHARED_USER_LIST = "SHARED_USER_LIST";
    private ContentSingleChoiceAdapter mContentSingleChoiceAdapter;
    private List<ShareDevicesContactListResultBean.ContactBean> mSharedUserInfoBeanList;

    private MoreContactPresenter mMoreContactPresenter;
    private SwipeToLoadLayout mSwipeToLoadLayout;


    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            L.d(TAG, "onLoadMore: currentPage=" + currentPage);
            // Requests the page after the last merged one. currentPage only advances in
            // queryDevUserListSuccess, so a load that never succeeds asks for the same page again
            // next time. For example, it starts at 1, requests page 2, and becomes 2 only when
            // page 2 arrives.
            mMoreContactPresenter.refreshMoreContact(currentPage + 1);
        }
    };


    public void initData() {

    }

    private void onCancelClicked(View view) {
        finishSettings();
    }

    private void onAddShareClicked(View view) {
        // Relies on a row being checked. The add button stays disabled until the adapter's item
        // click callback enables it in initView.
        ShareDevicesContactListResultBean.ContactBean contactBean = mSharedUserInfoBeanList.get(mContentSingleChoiceAdapter.getCheckItem());
        mMoreContactPresenter.addDevsToMember(contactBean);
    }

    private void initPresenter() {
        mMoreContactPresenter = new MoreContactPresenter(this, this);
    }

    public void finishSettings() {
        this.finish();
        overridePendingTransition(R.anim.sharedevice_slide_from_bottom, R.anim.sharedevice_slide_to_top);
    }

    public void initView() {
        // Takes the first page from a static field on AddShareMainActivity instead of from the
        // intent. If that value is null or its list is empty, the activity finishes and skips all
        // view setup. The early return only leaves initView, so onCreate still goes on to initData
        // and initPresenter.
        mShareDevicesContactListResultBean = AddShareMainActivity.mShareDevicesContactListResultBean;
        if (mShareDevicesContactListResultBean == null) {
            finishSettings();
            return;
        }
        if (mShareDevicesContactListResultBean.getList().isEmpty()) {
            finishSettings();
            return;
        }
        // Keeps the same list object that came from AddShareMainActivity. Later pages are appended
        // to it in place.
        mSharedUserInfoBeanList = mShareDevicesContactListResultBean.getList();
        mViewTransparent = findViewById(R.id.view_transparent);
        if (mViewTransparent != null) {
            mViewTransparent.setOnClickListener(this);
        }
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvTitle = findViewById(R.id.tv_title);
        mRv = findViewById(R.id.swipe_target);
        mTvAddShare = findViewById(R.id.tv_add);
        mSwipeToLoadLayout = findViewById(R.id.sw_layout);

        RecyclerViewUtils.initRecycler(mRv);

        //初始化adapter
        mContentSingleChoiceAdapter = new ContentSingleChoiceAdapter();
        // First fill of the adapter, passing -1 as the checked index. queryDevUserListSuccess
        // passes the adapter's current check index instead.
        mContentSingleChoiceAdapter.addData(mSharedUserInfoBeanList, -1);
        mContentSingleChoiceAdapter.setOnItemClickListener(new ContentSingleChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked() {
                setShareButtonState(true);
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(mContentSingleChoiceAdapter);

        // Makes the first child of the swipe layout transparent, so the see-through look of the
        // activity is kept behind the list.
        mSwipeToLoadLayout.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.transparent));
        mSwipeToLoadLayout.setLoadingMore(false);
        // Only load-more is wired up. The listener below is the sole source of further page
        // requests, and refreshing is switched off.
        mSwipeToLoadLayout.setLoadMoreEnabled(true);
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadMoreCompleteDelayDuration(1000);
        mSwipeToLoadLayout.setOnLoadMoreListener(onLoadMoreListener);

        // The add button starts disabled until a contact is picked.
        setShareButtonState(false);

        mTvCancel.setOnClickListener(v -> {
            onCancelClicked(v);
        });

        ViewUtil.preventRepeatedClick(mTvAddShare, (v) -> {
            onAddShareClicked(v);
        });
    }

    @Override
    protected boolean isDefaultScreenOrientation() {
        // Only on API level 26 exactly, the orientation lock is released so the sensor decides
        // orientation, and false is returned to the base class. Every other level returns true.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);// 解除方向锁定，可以根据物理传感器确定方向了
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closing is routed through finishSettings after the default back handling, so the same
        // slide-out transition is applied.
        finishSettings();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_transparent) {
            finishSettings();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent on API 21 and above. setStatusBarColor does not exist
        // on earlier levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        setContentView(R.layout.sharedevice_recycle_dialog_choose_contact_person);

        CommonUtil.initSystemBarColor(this, 0);
        // The order matters. initView must run before initPresenter, because the load-more
        // listener and the click handlers call mMoreContactPresenter only after the activity is
        // set up.
        initView();
        initData();
        initPresenter();
        if (PadUtil.isPad()) {
            int[] specs = PadUtil.getPadPopupSizeSpec(this);
            Window window = getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = specs[0];
            // On tablets the window takes the popup width and 80% of the popup height from
            // PadUtil, anchored to the bottom. For example, a spec of {900, 1000} gives a 900 by
            // 800 window. The y offset lifts it by the theme dimension above the bottom edge.
            attrs.height = (int) (specs[1] * 0.8);
            attrs.gravity = Gravity.BOTTOM;
            attrs.y = getResources().getDimensionPixelSize(R.dimen.thing_theme_dimen_p3);
            window.setAttributes(attrs);
            window.setWindowAnimations(R.style.dialogBottomAnimation);
        }
    }


    @Override
    protected void onDestroy() {
        // The presenter can be null only if onCreate never reached initPresenter.
        if (mMoreContactPresenter != null) {
            mMoreContactPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void queryDevUserListSuccess(List<ShareDevicesContactListResultBean.ContactBean> sharedUserInfoBeanList) {
        // Stops the load-more indicator before merging the new page.
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        currentPage++;
        mSharedUserInfoBeanList.addAll(sharedUserInfoBeanList);
        // Re-fills the adapter with the whole grown list, passing the current check index rather
        // than -1.
        mContentSingleChoiceAdapter.addData(mSharedUserInfoBeanList, mContentSingleChoiceAdapter.getCheckItemIndex());

    }

    public void setShareButtonState(boolean enable) {
        // Swaps the background, text colour and enabled flag together, so the button's look always
        // matches whether it can be tapped.
        mTvAddShare.setBackground(enable ? ContextCompat.getDrawable(this, R.drawable.sharedevice_btn_add_share_none_bg) : ContextCompat.getDrawable(this, R.drawable.sharedevice_btn_add_share_not_support_bg));
        mTvAddShare.setTextColor(ContextCompat.getColor(this, enable ? R.color.thing_theme_color_m1_n1 : R.color.thing_theme_color_m1_1_n1));
        mTvAddShare.setEnabled(enable);
    }

    @Override
    public void sharedDeviceFailed(String errorCode, String error) {
        ToastUtil.showToast(this, getString(R.string.thing_share_fail));
    }

    @Override
    public void sharedDeviceSuccess() {
        // Reports result code 101 to the calling activity before closing.
        setResult(101);
        finishSettings();
    }

    @Override
    public void showToast(String text) {
        super.showToast(text);
        // Any toast also ends a pending load-more or refresh state. A message shown after a failed
        // page request therefore does not leave the spinner running.
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }



}
