/*
 * Lists the users a device is shared with and lets each one be swiped away with a right-side
 * delete button. Unlike the device share page, deletion happens at once with no confirmation, and
 * the presenter receives the bean rather than a position. The list is reloaded from the presenter
 * every time the page resumes, and the presenter answers through updateShareList, which switches
 * between the list and the empty view. When the home manager feature is supported, a tappable
 * family-settings link is appended to the description text and opens that page through the URL
 * router.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.GroupShareEditAdapter;
import com.calverex.smart.sharedevice.presenter.GroupShareEditPresenter;
import com.calverex.smart.sharedevice.view.IGroupShareEditView;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.utils.ResourceUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.base.activity.InternalActivity;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupShareEditActivity extends BaseActivity implements View.OnClickListener, IGroupShareEditView {

    private static final String TAG = "GroupShareEditActivity";

    public static final int INTENT_ACTION_ADD_USER_SHARE = 1004;

    private View mAddShare;

    private TextView mTextView;

    /**
     * Only this drawable's intrinsic height is used, as the gap below each row. The decoration
     * never draws it.
     */
    private Drawable mDivider;

    private SwipeMenuRecyclerView mRecyclerView;

    private GroupShareEditAdapter mAdapter;

    private View mBackgroundTip;

    private View mViewTip;

    protected GroupShareEditPresenter mPresenter;

    /**
     * Each row gets one right-side delete button, as wide as the thing_mg_68 dimension and as tall
     * as the row.
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            int width = getResources().getDimensionPixelSize(R.dimen.thing_mg_68);

            // RIGHT_DIRECTION
            SwipeMenuItem delete = new SwipeMenuItem(GroupShareEditActivity.this)
                    .setBackground(R.drawable.sharedevice_shape_delete_red)
                    .setText(R.string.thing_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            swipeRightMenu.addMenuItem(delete);
        }
    };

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

            // -1: right menu, 1: left menu
            if (direction == -1) {
                // The adapter position indexes the adapter's data list directly, and the chosen
                // bean goes straight to the presenter with no confirmation.
                final SharedUserInfoExtBean shareBean = mAdapter.getData().get(adapterPosition);
                mPresenter.onDeleteItem(shareBean);
            } else if (direction == 1) {
                // A left-side tap only shows a short toast with the row position and the menu
                // position.
                ToastUtil.shortToast(getApplicationContext(), "list " + adapterPosition + "; left " + menuPosition);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_group_share_edit);
        initToolbar();
        initTitle();
        initView();
        // The presenter is built in onCreate, before onResume triggers the first data load through
        // initData.
        initPresenter();
        initAdapter();
        initOnClick();
    }

    private void initData(){
        // This runs from onResume, so the list is fetched again each time the page comes to the
        // front, for example after returning from the add-share page.
        mPresenter.getData();
    }

    private void initTitle() {
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.thing_share_add_device);
    }


    private void initView() {
        mAddShare = findViewById(R.id.btn_add_share);
        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_dev_share_users);
        mViewTip = findViewById(R.id.tv_share_list_tip);
        RecyclerViewUtils.initRecycler(mRecyclerView);
        mBackgroundTip = findViewById(R.id.tv_dev_user_empty_tip);
        mAddShare.setOnClickListener(this);

        mTextView = (TextView) findViewById(R.id.device_share_des_content);
        if (FamilyConfigUtil.isSupportHomeManager()) {
            // The link text is appended to the existing description. The span starts at the
            // original text's length and ends before the added trailing space. For example, a
            // 10-character description plus a 6-character link word gives a 17-character string,
            // and the span covers offsets 10 to 16.
            String content = mTextView.getText().toString() + getString(R.string.family_setting);
            SpannableString s = new SpannableString(content.trim()+" ");
            int firstLaunchStartNumber = mTextView.getText().toString().length();
            s.setSpan(new MyClickText(), firstLaunchStartNumber, s.length() - 1, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent
            // highlight hides the color flash on tap.
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
            mTextView.setHighlightColor(Color.TRANSPARENT);
            mTextView.setText(s);
            mTextView.setVisibility(View.VISIBLE);
        } else {
            mTextView.setVisibility(View.GONE);
        }
    }

    protected void initPresenter() {
        mPresenter = new GroupShareEditPresenter(this, this);
    }

    private void initAdapter() {
        mAdapter = new GroupShareEditAdapter(this, new ArrayList<SharedUserInfoExtBean>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mDivider = ResourceUtils.getDrawable(this, R.drawable.sharedevice_recycler_divider);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each row gets a bottom offset equal to the divider's height, and no other sides
                // are offset.
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            }
        });

        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initOnClick() {
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_none_medium_time, R.anim.slide_top_to_bottom);
    }

    @Override
    public void onClick(View v) {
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
        // Every resume reloads the data, which in turn calls updateShareList.
        initData();
    }

    @Override
    public void updateShareList(List<SharedUserInfoExtBean> shareBeanList) {
        // The adapter gets the list before the null check, so it receives null as well.
        mAdapter.setData(shareBeanList);

        // A null or empty list shows the empty view. Any other list shows the rows and the tip.
        if (shareBeanList != null && !shareBeanList.isEmpty()) {
            showListView();
        } else {
            showEmptyView();
        }
    }

    private void showListView() {
        InternalActivity.setViewVisible(mViewTip);
        InternalActivity.setViewGone(mBackgroundTip);
        InternalActivity.setViewVisible(mRecyclerView);
    }

    private void showEmptyView() {
        InternalActivity.setViewGone(mRecyclerView);
        InternalActivity.setViewGone(mViewTip);
        InternalActivity.setViewVisible(mBackgroundTip);
    }

    private void gotoFamilySettingActivity() {
        // Opens the family settings page through the router target "family_setting".
        UrlRouter.execute(new UrlBuilder(this, "family_setting"));
    }


    /**
     * The link span for the description: a tap opens family settings, and the text is drawn in the
     * theme's M4 color without an underline. Its private constructor limits creation to this
     * activity.
     */
    public class MyClickText extends ClickableSpan {

        private MyClickText() {
        }

        @Override
        public void onClick(@NonNull View widget) {
            gotoFamilySettingActivity();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ThingTheme.INSTANCE.getM4());
            ds.setUnderlineText(false);
        }
    }
}
