package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel;
import com.calverex.smart.ipc.panelmore.view.ICameraOnvifChangePwdView;
import com.calverex.smart.sdk.api.IResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends the camera its new ONVIF password, with the current one, as its "onvif_change_pwd" point. */
public class CameraOnVifChangePwdPresenter {
    private final Context mContext;
    private final ICameraOnvifChangePwdView mView;
    private final BasePanelMoreModel mModel;

    public CameraOnVifChangePwdPresenter(Context context, ICameraOnvifChangePwdView view, String devId) {
        mContext = context;
        mView = view;
        mModel = new BasePanelMoreModel(context, devId, new SafeHandler());
    }

    public void changePwd() {
        String newPwd = mView.getNewPwd();
        if (TextUtils.isEmpty(newPwd) || mModel.getCamera() == null) {
            Toast.makeText(mContext, R.string.ipc_onvif_pwd_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject value = new JSONObject();
        try {
            value.put("old", mView.getCurrentPwd());
            value.put("new", newPwd);
        } catch (JSONException e) {
            return;
        }
        mModel.getCamera().publishDps(CameraOnVifPresenter.DP_CHANGE_PWD, value.toString(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Toast.makeText(mContext, R.string.fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                mView.changeSucc();
            }
        });
    }

    public void onDestroy() {
        mModel.onDestroy();
    }
}
