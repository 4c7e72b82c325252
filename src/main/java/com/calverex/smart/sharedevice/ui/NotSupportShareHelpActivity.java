/*
 * Help page that explains why a device cannot be shared. When home management is supported, it
 * also shows other sharing methods and a link that opens family member adding for a home. The home
 * id comes from the "current_home_id" extra and falls back to the current relation id. The reason
 * text is chosen from the device named by the "intent_devid" extra.
 */
package com.calverex.smart.sharedevice.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.business.ShareActionBusiness;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * 不能共享的帮助界面
 *
 */
public class NotSupportShareHelpActivity extends BaseActivity {
    private static final String TAG = "NotSupportShareHelpActivity";
    private TextView mGotoFamilyView;
    private TextView mTvShareFailTip;
    private TextView mTvShareMethods;
    private TextView mTvShareMethodsTip;
    private ShareActionBusiness mShareActionBusiness;


    private void initMenu() {
        setTitle(getString(R.string.ipc_qrpair_help));
        // Shows the up arrow next to the title set just above.
        setDisplayHomeAsUpEnabled();
    }

    private void initView() {
        mShareActionBusiness = new ShareActionBusiness();
        mGotoFamilyView = findViewById(R.id.action_goto_family);
        mTvShareFailTip = findViewById(R.id.tv_share_fail_tip);
        mTvShareMethods = findViewById(R.id.tv_no_share_othermethods);
        mTvShareMethodsTip = findViewById(R.id.tv_no_share_othermethods_tip);
        if (FamilyConfigUtil.isSupportHomeManager()) {
            mGotoFamilyView.setVisibility(View.VISIBLE);
            mTvShareMethods.setVisibility(View.VISIBLE);
            mTvShareMethodsTip.setVisibility(View.VISIBLE);

            // 优先取外面传递过来的 relationID， 如果获取不到，再取当前的 relationId
            long currentHomeId = getIntent().getLongExtra("current_home_id", -1);
            if (currentHomeId == -1) {
                currentHomeId = DeviceShareDataHelper.getCurrentRelationId();
            }

            // A final copy is needed because the anonymous click listener below can only capture
            // effectively final locals.
            final long finalHomeId = currentHomeId;
            mGotoFamilyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShareActionBusiness.gotoFamilyAdMember(NotSupportShareHelpActivity.this, finalHomeId);
                }
            });
        } else {
            // Without home management, the link and both alternative-method texts are removed from
            // the layout.
            mGotoFamilyView.setVisibility(View.GONE);
            mTvShareMethods.setVisibility(View.GONE);
            mTvShareMethodsTip.setVisibility(View.GONE);
        }
        String mDevId = getIntent().getStringExtra("intent_devid");
        DeviceBean deviceBean = DeviceShareDataHelper.getDeviceBean(mDevId);
        // If no device is found for the id, the tip keeps whatever text the layout gives it.
        if (deviceBean == null) {
            return;
        }
        // The gateway-related reason is shown if the protocol attribute is positive, or the device
        // is an infrared Wi-Fi device, or a SIG mesh Wi-Fi device. Any other device gets the
        // general reason.
        if (deviceBean.getProtocolAttribute() > 0 || deviceBean.isInfraredWifi() || deviceBean.isSigMeshWifi()) {
            mTvShareFailTip.setText(R.string.thing_sharedevice_cant_share_reason_gateway);
        } else {
            mTvShareFailTip.setText(R.string.thing_sharedevice_cant_share_reason);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_not_support_share_help);
        initToolbar();
        initMenu();
        initView();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
