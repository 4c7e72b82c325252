/*
 * Lets the user choose whether do-not-disturb applies to all devices or only to a picked subset.
 * The mode is stored in the nodisturb_select_all preference: the two option rows write it, and
 * initDeviceList rereads it to move the checkmark. The picked device ids live in deviceSelected,
 * which is seeded from the intent and passed to whichever list adapter initViews builds.
 * NodisturbDevicePresenter is asked for the devices, and refreshDeviceList is the view callback
 * that shows them. On back, the set goes to the presenter, emptied first in all-devices mode.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.nodisturb.DeviceSelectAdapter;
import com.calverex.smart.message.base.adapter.nodisturb.NodisturbDeviceAdapter;
import com.calverex.smart.message.base.adapter.nodisturb.NodisturbDeviceNoFamilyAdapter;
import com.calverex.smart.message.base.presenter.nodisturb.NodisturbDevicePresenter;
import com.calverex.smart.message.base.utils.DeviceUtils;
import com.calverex.smart.message.base.view.INodisturbDeviceView;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * 选择指定设备开启消息免打扰功能
 */
public class NodisturbDeviceActivity extends BaseActivity implements INodisturbDeviceView, View.OnClickListener {
    private static final String TAG = NodisturbDeviceActivity.class.getSimpleName();

    private ExpandableListView mExpandDeviceList;
    private RecyclerView recyclerDeviceList;
    private NodisturbDeviceAdapter mNodisturbDeviceAdapter;
    private NodisturbDeviceNoFamilyAdapter mNodisturbDeviceNoFamilyAdapter;
    /**
     * Device groups as last delivered to refreshDeviceList; still empty while initViews builds the
     * adapters.
     */
    List<NodisturbDevicesBean> nodisturbDevicesBeans = new ArrayList<>();

    private Context context;
    private NodisturbDevicePresenter mPresenter;

    /**
     * Selected device ids; the same set object goes to the list adapter and, on back, to the
     * presenter, so it is cleared and refilled in place rather than replaced.
     */
    private Set<String> deviceSelected = new HashSet<>();

    private LinearLayout llEmpty;
    private LinearLayout llDeviceList;
    private ImageView mAllSelectView;
    private ImageView mSectionSelectView;
    private ImageView mPullView;
    private RelativeLayout mAllSelectLayout;
    private RelativeLayout mSectionSelectLayout;
    /**
     * Cached copy of the nodisturb_select_all preference, reread wherever the mode matters; it is
     * true when the preference has never been set.
     */
    private boolean isSelectAll = true;

    private DeviceSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_nodisturb_device);
        this.context = this;
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.message_dnd_device));
        // initViews runs before initData because initData touches mPullView and the check images
        // that initViews looks up.
        initViews();
        initData();
        initPresenter(this, this);

    }

    private void initData() {
        // Device ids chosen earlier; without this extra the method stops before setting the
        // checkmarks or expanding the list.
        String[] items = getIntent().getStringArrayExtra("extra_choose_day_mode");
        if (items == null) {
            return;
        }
        deviceSelected.clear();
        deviceSelected.addAll(Arrays.asList(items));
        isSelectAll = PreferencesUtil.getBoolean("nodisturb_select_all", true);
        initDeviceList();
        // In subset mode the list starts expanded with the pull icon at 0 degrees; only the list
        // that initViews built is non-null.
        if (!isSelectAll) {
            if (Objects.nonNull(mExpandDeviceList)) {
                mExpandDeviceList.setVisibility(View.VISIBLE);
                mPullView.setRotation(0);
            } else if (Objects.nonNull(recyclerDeviceList)) {
                recyclerDeviceList.setVisibility(View.VISIBLE);
                mPullView.setRotation(0);
            }
        }
    }

    private void initDeviceList() {
        // Exactly one of the two check images is visible, matching the stored mode.
        isSelectAll = PreferencesUtil.getBoolean("nodisturb_select_all", true);
        if (isSelectAll) {
            mAllSelectView.setVisibility(View.VISIBLE);
            mSectionSelectView.setVisibility(View.GONE);
        } else {
            mAllSelectView.setVisibility(View.GONE);
            mSectionSelectView.setVisibility(View.VISIBLE);
        }
    }

    private void initPresenter(Context context, INodisturbDeviceView mINodisturbDeviceView) {
        mPresenter = new NodisturbDevicePresenter(context, mINodisturbDeviceView);
        mPresenter.getNoDisturbDeviceList();
    }

    private void destroyPresenter() {
        mPresenter.onDestroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyPresenter();
    }

    private void initViews() {
        // With home management, devices appear grouped in an expandable list; otherwise a flat
        // RecyclerView shows only the devices of the first group.
        if (FamilyConfigUtil.isSupportHomeManager()) {
            mExpandDeviceList = findViewById(R.id.elv_select_device);
            mNodisturbDeviceAdapter = new NodisturbDeviceAdapter(this, nodisturbDevicesBeans, deviceSelected);
            mExpandDeviceList.setAdapter(mNodisturbDeviceAdapter);
        } else {
            recyclerDeviceList = findViewById(R.id.rv_select_nofamily_device);
            List<NodisturbDevicesBean.DeviceBean> deviceBeanList = new ArrayList<>();
            // The group list is still empty here, so the flat adapter starts empty, and the size
            // check keeps get(0) from throwing.
            if (nodisturbDevicesBeans.size() > 0) {
                deviceBeanList.addAll(nodisturbDevicesBeans.get(0).getDevices());
            }

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            mNodisturbDeviceNoFamilyAdapter = new NodisturbDeviceNoFamilyAdapter(this, deviceBeanList, deviceSelected);
            recyclerDeviceList.setAdapter(mNodisturbDeviceNoFamilyAdapter);
            recyclerDeviceList.setLayoutManager(layoutManager);
        }
        llDeviceList = findViewById(R.id.ll_nodisturb_list);
        mAllSelectView = findViewById(R.id.iv_nodisturb_device_check);
        mSectionSelectView = findViewById(R.id.iv_nodisturb_section_device_check);
        mAllSelectLayout = findViewById(R.id.rl_all_device_select);
        mSectionSelectLayout = findViewById(R.id.rl_section_device_select);

        mAllSelectLayout.setOnClickListener(this);
        mSectionSelectLayout.setOnClickListener(this);

        llEmpty = findViewById(R.id.ll_empty);
        mPullView = findViewById(R.id.iv_push_pull_icon);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void onBackPressed() {
        isSelectAll = PreferencesUtil.getBoolean("nodisturb_select_all", true);
        // In all-devices mode the presenter receives an empty set, whatever was picked before
        // switching modes.
        if (isSelectAll) {
            deviceSelected.clear();
        }
        mPresenter.onBackPressed(deviceSelected);
        super.onBackPressed();
        this.finishActivity();
    }

    @Override
    public void refreshDeviceList(List<NodisturbDevicesBean> nodisturbs) {
        // The field now points at the filtered list, not the list given to the adapters in
        // initViews, so each adapter is refreshed with it below.
        List<NodisturbDevicesBean> nodisturb = DeviceUtils.filterNodisturbDeviceList(nodisturbs);
        this.nodisturbDevicesBeans = nodisturb;
        // A null or empty result shows the empty view and returns before any adapter refresh, so
        // the adapters keep their earlier rows.
        if (nodisturb == null || nodisturb.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            llDeviceList.setVisibility(View.GONE);
            return;
        }
        llEmpty.setVisibility(View.GONE);
        llDeviceList.setVisibility(View.VISIBLE);
        initDeviceList();

        if (mNodisturbDeviceAdapter != null) {
            mNodisturbDeviceAdapter.refresh(this.nodisturbDevicesBeans);
        }

        // The flat adapter gets a copy of the first group's devices only; for example, groups of 3
        // and 2 devices show just the 3.
        if (mNodisturbDeviceNoFamilyAdapter != null && nodisturbDevicesBeans.size() > 0) {
            List<NodisturbDevicesBean.DeviceBean> deviceBeanList = new ArrayList<>(nodisturbDevicesBeans.get(0).getDevices());
            mNodisturbDeviceNoFamilyAdapter.refresh(deviceBeanList);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_all_device_select) {
            // Choosing all devices stores true, collapses whichever list exists and turns the pull
            // icon to 180 degrees.
            PreferencesUtil.set("nodisturb_select_all", true);
            initDeviceList();
            if (mExpandDeviceList != null) {
                mExpandDeviceList.setVisibility(View.GONE);
            }

            if (recyclerDeviceList != null) {
                recyclerDeviceList.setVisibility(View.GONE);
            }

            mPullView.setRotation(180);
        } else if (v.getId() == R.id.rl_section_device_select) {
            // Choosing a subset stores false, expands the list and sets the pull icon back to 0
            // degrees.
            PreferencesUtil.set("nodisturb_select_all", false);
            initDeviceList();
            if (mExpandDeviceList != null) {
                mExpandDeviceList.setVisibility(View.VISIBLE);
            }

            if (recyclerDeviceList != null) {
                recyclerDeviceList.setVisibility(View.VISIBLE);
            }
            mPullView.setRotation(0);
        }
    }

    @Override
    public boolean needLogin() {
        return true;
    }
}
