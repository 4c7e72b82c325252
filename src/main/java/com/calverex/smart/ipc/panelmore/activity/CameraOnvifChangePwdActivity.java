/*
 * Collects the current and new ONVIF passwords in two InputPassLayout fields, and lets
 * CameraOnVifChangePwdPresenter perform the change when the change button is tapped. The presenter
 * reads the values back through getCurrentPwd and getNewPwd and reports success through
 * changeSucc, which sets RESULT_OK and closes the screen. Forced mode is chosen by a boolean
 * intent extra. In that mode the current-password row is hidden and a fixed string is returned as
 * the current password.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.uiview.view.InputPassLayout;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraOnVifChangePwdPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraOnvifChangePwdView;
import com.calverex.smart.uispecs.component.util.ViewUtil;

public class CameraOnvifChangePwdActivity extends BaseCameraActivity implements ICameraOnvifChangePwdView {

    private static final String EXTRA_FORCE_CHANGE_PW = "extra_force_change_pw";

    InputPassLayout etCurrentPass;
    InputPassLayout etNewPass;

    CameraOnVifChangePwdPresenter mPresenter;

    /**
     * Read from the intent in onCreate before initView runs, because initView uses it to decide
     * whether to hide the current-password row.
     */
    private boolean isForceChangePw=false;

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * If the extra is missing, onCreate reads the force flag as false.
     */
    public static Intent gotoOnvifChangePwdActivity(Context context, String uuid,boolean isForceChangePw) {
        Intent intent = new Intent(context, CameraOnvifChangePwdActivity.class);
        intent.putExtra("extra_camera_uuid", uuid);
        intent.putExtra(EXTRA_FORCE_CHANGE_PW,isForceChangePw);
        return intent;
    }

    private void initView() {
        initToolbar();
        setTitle(getString(R.string.ipc_settings_onvif_change_pwd));
        setDisplayHomeAsUpEnabled(null);
        etCurrentPass = (InputPassLayout) findViewById(R.id.input_current_pass_layout);
        etNewPass = (InputPassLayout) findViewById(R.id.input_new_pass_layout);
        // The listener only dereferences mPresenter when tapped, so the presenter can be created
        // after initView.
        ViewUtil.preventRepeatedClick(findViewById(R.id.tv_change_pass), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.changePwd();
            }
        });
        if(isForceChangePw){
            findViewById(R.id.ll_current_pass).setVisibility(View.GONE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isForceChangePw=getIntent().getBooleanExtra(EXTRA_FORCE_CHANGE_PW,false);
        setContentView(R.layout.activity_on_vif_change_pwd);
        initView();
        mPresenter = new CameraOnVifChangePwdPresenter(this,this,mDevId);
    }

    @Override
    protected void onDestroy() {
        if(null!=mPresenter){
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getCurrentPwd() {
        // In forced mode the text field is never read, so whatever is typed in the hidden row is
        // ignored.
        return isForceChangePw?"admin":etCurrentPass.getInputText() ;
    }

    @Override
    public String getNewPwd() {
        return etNewPass.getInputText();
    }

    @Override
    public void changeSucc() {
        // RESULT_OK is set before closing so that a caller acting only on RESULT_OK, such as the
        // password branch in CameraOnVifActivity, sees success.
        setResult(RESULT_OK);
        onBackPressed();
    }
}
