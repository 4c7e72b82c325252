package com.calverex.smart.message.base.activity.nodisturb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.presenter.nodisturb.NodisturbListPresenter;
import com.calverex.smart.message.base.view.INoDisturbView;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

/**
 * The do-not-disturb periods: the global switch, one row per period (a tap edits it, a long tap
 * deletes it) and a button that adds one.
 */
public class NoDisturbListActivity extends BaseActivity implements INoDisturbView {
    private static final String TAG = "NoDisturbListActivity";

    private NodisturbListPresenter mPresenter;
    private CompoundButton mSwitch;
    private LinearLayout mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_nodisturb_list);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.message_dnd_schedule));
        mPresenter = new NodisturbListPresenter(this, this);
        mSwitch = findViewById(R.id.sw_nodisturb);
        mList = findViewById(R.id.ll_nodisturb_periods);
        mSwitch.setOnClickListener(v -> mPresenter.changeNoDisturbStatus(mSwitch.isChecked()));
        findViewById(R.id.tv_nodisturb_add).setOnClickListener(v -> mPresenter.gotoEditSetting(this, false, null));
        mPresenter.getNoDisturbStatus();
        mPresenter.refreshList();
    }

    @Override
    public void refreshNoDisturbList(List<DeviceAlarmNotDisturbVO> list) {
        mList.removeAllViews();
        for (DeviceAlarmNotDisturbVO vo : list) {
            TextView row = new TextView(this);
            row.setPadding(40, 30, 40, 30);
            String devices = vo.isAllDevIds() ? getString(R.string.thing_message_dnd_all_devices) : vo.getDevIds();
            row.setText(vo.getStartTime() + " - " + vo.getEndTime() + "  " + devices);
            row.setOnClickListener(v -> mPresenter.gotoEditSetting(this, true, vo));
            row.setOnLongClickListener(v -> {
                mPresenter.removeNodisturb(vo.getId());
                return true;
            });
            mList.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        findViewById(R.id.ll_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void changeNoDisturbStatus(boolean noDisturb) {
        mSwitch.setChecked(noDisturb);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
