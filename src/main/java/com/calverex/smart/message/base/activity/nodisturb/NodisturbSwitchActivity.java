/*
 * Builds the message push settings screen from three menu lists and an optional line-notify row.
 * Actions on the lists and that row are routed to NodisturbSwitchPresenter. Each list's adapter
 * forwards row clicks and switch toggles to the presenter. Data comes back through updateList, and
 * navigation requests come back through the jump methods of NodisturbSwitchView. The presenter is
 * created in onCreate before any list is built and is released in onDestroy.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.line.LineNotifyActivity;
import com.calverex.smart.message.base.activity.remind.AlarmPhoneSMSActivity;
import com.calverex.smart.message.base.activity.remind.AlarmSystemActivity;
import com.calverex.smart.message.base.controller.NodisturbSwitchController;
import com.calverex.smart.message.weiget.recycler.MenuItem3Decoration;
import com.calverex.smart.message.weiget.recycler.MenuItemDecoration;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.stencil.adapter.MenuList2Adapter;
import com.calverex.stencil.adapter.MenuList3Adapter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.bean.MenuBean;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

//消息推送
public class NodisturbSwitchActivity extends BaseActivity implements NodisturbSwitchController.NodisturbSwitchView {
    private static final String TAG = "NodisturbSwitchActivity";

    /**
     * Created in onCreate before initView, so every listener registered there finds it set;
     * released in onDestroy.
     */
    private NodisturbSwitchController.NodisturbSwitchPresenter mPresenter;
    private TextView tvSystemAlarm;
    private MenuList2Adapter mAlarmAdapter;
    private MenuList3Adapter mSystemAdapter;
    private MenuList3Adapter mNotifyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_nodisturb_switch);
        mPresenter = new NodisturbSwitchController.NodisturbSwitchPresenter(this, this);
        initToolbar();
        initMenu();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyPresenter();
    }

    private void destroyPresenter() {
        mPresenter.onDestroy();
    }

    private void initLineView() {
        RelativeLayout rlLineSwitch = findViewById(R.id.rl_line_switch);
        // The row is shown and clickable only when PersonalCore reports line notify support;
        // otherwise it is hidden and has no listener.
        if (PersonalCore.INSTANCE.isSupportLineNotify()) {
            rlLineSwitch.setVisibility(View.VISIBLE);
            rlLineSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onClickLineItem();
                }
            });
        } else {
            rlLineSwitch.setVisibility(View.GONE);
        }
    }

    private void initMenu() {
        setTitle(getString(R.string.thing_message_push_title));
        setDisplayHomeAsUpEnabled();
    }

    /**
     * Builds the adapters that updateList fills, so updateList needs this to have run first.
     */
    private void initView() {
        initAlarmList();
        initSystemList();
        initNotifyList();
        initLineView();
    }
    /**
     * The top list uses MenuList2Adapter; its clicks and switch toggles go to the same presenter
     * methods as the other two lists.
     */
    private void initAlarmList() {
        RecyclerView rvAlarmSetting = findViewById(R.id.rv_message_switch);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAlarmSetting.setLayoutManager(layoutManager);
        RecyclerViewUtils.initRecycler(rvAlarmSetting);

        mAlarmAdapter = new MenuList2Adapter(this);
        //分割线
        rvAlarmSetting.addItemDecoration(new MenuItemDecoration(rvAlarmSetting, layoutManager, mAlarmAdapter));

        rvAlarmSetting.setAdapter(mAlarmAdapter);

        mAlarmAdapter.setOnItem2ClickListener(new MenuList2Adapter.OnItem2ClickListener() {
            @Override
            public void onItemClick(MenuBean bean) {
                mPresenter.onItemClick(NodisturbSwitchActivity.this, bean);
            }
        });

        // Switch changes carry the MenuBean and its new checked state; nothing here changes the
        // adapter's data, so a new list has to come through updateList.
        mAlarmAdapter.setOnSwitchCheckedListener(new MenuList2Adapter.OnSwitchButtonCheckedListener() {
            @Override
            public void onChecked(MenuBean bean, boolean checked) {
                mPresenter.onSwitchChecked(bean, checked);
            }
        });
    }

    /**
     * System list with its tvSystemAlarm header; updateList hides both when the list has no rows.
     */
    private void initSystemList() {
        tvSystemAlarm = findViewById(R.id.tvSystemAlarm);
        RecyclerView rvAlarmSetting = findViewById(R.id.rv_system_switch);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAlarmSetting.setLayoutManager(layoutManager);
        RecyclerViewUtils.initRecycler(rvAlarmSetting);

        mSystemAdapter = new MenuList3Adapter(this);
        //分割线
        rvAlarmSetting.addItemDecoration(new MenuItem3Decoration(rvAlarmSetting, layoutManager, mSystemAdapter));

        rvAlarmSetting.setAdapter(mSystemAdapter);

        mSystemAdapter.setOnItem2ClickListener(new MenuList3Adapter.OnItem2ClickListener() {
            @Override
            public void onItemClick(MenuBean bean) {
                mPresenter.onItemClick(NodisturbSwitchActivity.this, bean);
            }
        });

        mSystemAdapter.setOnSwitchCheckedListener(new MenuList3Adapter.OnSwitchButtonCheckedListener() {
            @Override
            public void onChecked(MenuBean bean, boolean checked) {
                mPresenter.onSwitchChecked(bean, checked);
            }
        });
    }

    /**
     * Notify list, built like the system list but without a header of its own, and never hidden by
     * updateList.
     */
    private void initNotifyList() {
        RecyclerView rvNotifySetting = findViewById(R.id.rv_notify_switch);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvNotifySetting.setLayoutManager(layoutManager);
        RecyclerViewUtils.initRecycler(rvNotifySetting);

        mNotifyAdapter = new MenuList3Adapter(this);
        //分割线
        rvNotifySetting.addItemDecoration(new MenuItem3Decoration(rvNotifySetting, layoutManager, mNotifyAdapter));

        rvNotifySetting.setAdapter(mNotifyAdapter);

        mNotifyAdapter.setOnItem2ClickListener(new MenuList3Adapter.OnItem2ClickListener() {
            @Override
            public void onItemClick(MenuBean bean) {
                mPresenter.onItemClick(NodisturbSwitchActivity.this, bean);
            }
        });
        mNotifyAdapter.setOnSwitchCheckedListener(new MenuList3Adapter.OnSwitchButtonCheckedListener() {
            @Override
            public void onChecked(MenuBean bean, boolean checked) {
                mPresenter.onSwitchChecked(bean, checked);
            }
        });
    }

    @Override
    public void updateList(List<MenuBean> switchMenuList, List<MenuBean> systemMenuList, List<MenuBean> notifySettingMenuList) {
        // Each adapter takes its list as given; only the system section reacts to a missing or
        // empty list.
        mAlarmAdapter.setData(switchMenuList);
        mSystemAdapter.setData(systemMenuList);
        mNotifyAdapter.setData(notifySettingMenuList);
        // The header and list are hidden together: an empty system list hides both, while the
        // other two lists still show.
        if (systemMenuList == null || systemMenuList.isEmpty()){
            tvSystemAlarm.setVisibility(View.GONE);
        }else {
            tvSystemAlarm.setVisibility(View.VISIBLE);
        }
        // Looked up again rather than kept from initSystemList; it is the same rv_system_switch
        // view.
        ViewGroup rvSystem = findViewById(R.id.rv_system_switch);
        if (systemMenuList == null || systemMenuList.isEmpty()){
            rvSystem.setVisibility(View.GONE);
        }else {
            rvSystem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void jumpNoDisturbSettingActivity() {
        Intent intent = new Intent(this, NoDisturbListActivity.class);
        this.startActivity(intent);
    }

    @Override
    public void jumpNoDisturbMoreSettingActivity() {
        startActivity(new Intent(this, NoDisturbMoreSettingActivity.class));
    }

    @Override
    public void jumpPhoneOrMessageRemindActivity(String key) {
        // The key chosen by the presenter is passed straight to AlarmPhoneSMSActivity.
        AlarmPhoneSMSActivity.launch(this, key);
    }

    @Override
    public void jumpSystemAlarmActivity() { AlarmSystemActivity.launch(this);  }

    @Override
    public void jumpLineNotifyActivity() {
        Intent intent = new Intent(this, LineNotifyActivity.class);
        ActivityUtils.startActivity(this, intent, 0, false);
    }

    @Override
    public void jumpNoDisturbListActivity() {
        Intent intent = new Intent(this, NoDisturbSettingActivity.class);
        // Resets nodisturb_select_all, the mode that NodisturbDeviceActivity reads, so device
        // selection starts in all-devices mode; the extra flag is set to true for the opened
        // screen.
        PreferencesUtil.set("nodisturb_select_all", true);
        intent.putExtra("EXTRA_DEVICE_ALARM_NODISTURB_FIRST", true);
        // Started through ActivityUtils rather than startActivity directly, as the line notify
        // screen is.
        ActivityUtils.startActivity(this, intent, 3, false);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

}
