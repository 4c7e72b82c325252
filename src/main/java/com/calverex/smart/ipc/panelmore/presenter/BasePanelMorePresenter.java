package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncDpItem;
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the camera settings presenters: a list of functions over the camera's data points. The
 * screen shows the rows of the supported ones; a row event goes to the function whose id the row
 * id starts with, and a finished write refreshes the list.
 */
public class BasePanelMorePresenter {
    protected final Context mContext;
    protected final IBaseListView mView;
    protected final SafeHandler mHandler = new SafeHandler(this::handleMessage);
    protected final BasePanelMoreModel mModel;
    private final List<ICameraFunc> mFuncList = new ArrayList<>();

    public BasePanelMorePresenter(Context context, IBaseListView view, String devId) {
        mContext = context;
        mView = view;
        mModel = new BasePanelMoreModel(context, devId, mHandler);
    }

    protected IThingIPCPTZ camera() {
        return mModel.getCamera();
    }

    protected void addFunc(ICameraFunc func) {
        mFuncList.add(func);
    }

    public void updateSettingList() {
        List<IDisplayableItem> items = new ArrayList<>();
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                items.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        mView.updateSettingList(items);
    }

    private ICameraFunc find(String id) {
        for (ICameraFunc func : mFuncList) {
            if (id != null && func.isSupport() && (id.equals(func.getId()) || id.startsWith(func.getId() + "_"))) {
                return func;
            }
        }
        return null;
    }

    protected void operate(String id, ICameraFunc.OPERATE_TYPE type, boolean status) {
        ICameraFunc func = find(id);
        if (func != null) {
            func.onOperate(id, type, status, mHandler);
        }
    }

    public void onChecked(String id, boolean isChecked) {
        operate(id, ICameraFunc.OPERATE_TYPE.CHECK, isChecked);
    }

    public void onSwitched(String id, boolean isOpen) {
        operate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen);
    }

    public void onClick(String id) {
        operate(id, ICameraFunc.OPERATE_TYPE.CLICK, true);
    }

    public void onProgressChanged(String id, int value) {
        ICameraFunc func = find(id);
        if (func != null) {
            func.onProgress(id, value, mHandler);
        }
    }

    /** Handles the functions' messages; a subclass handles its own and calls this for the rest. */
    protected boolean handleMessage(Message msg) {
        if (msg.what == FuncDpItem.MSG_DP_UPDATE) {
            if (msg.arg1 != 0) {
                Toast.makeText(mContext, R.string.fail, Toast.LENGTH_SHORT).show();
            }
            updateSettingList();
        }
        return true;
    }

    public void onResume() {
        updateSettingList();
    }

    public void onPause() {
    }

    public void onDestroy() {
        mModel.onDestroy();
    }
}
