package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.bean.SettingItemBean;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncCommonItem;
import com.calverex.smart.ipc.panelmore.view.IStorageCardView;

import java.util.Collections;
import java.util.List;

/**
 * The storage card: its state ("sd_status": 1 normal, 2 abnormal, 3 almost full, 4 formatting,
 * 5 none), its capacity ("sd_storage": "total|used|free" in KB) and formatting ("sd_format").
 */
public class StoragePresenter extends BasePanelMorePresenter {
    public static final String DP_STATUS = "sd_status";
    public static final String DP_STORAGE = "sd_storage";
    public static final String DP_FORMAT = "sd_format";
    private static final int MSG_FORMAT = 3001;

    private final IStorageCardView mStorageView;

    public StoragePresenter(Context context, IStorageCardView view, String devId) {
        super(context, view, devId);
        mStorageView = view;
        addFunc(new ICameraFunc() {
            @Override
            public String getId() {
                return DP_STORAGE;
            }

            @Override
            public boolean isSupport() {
                return camera() != null && camera().querySupportByDPCode(DP_STORAGE);
            }

            @Override
            public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
                SettingItemBean item = new SettingItemBean(SettingItemBean.Type.CLICK, DP_STORAGE, context.getString(R.string.ipc_sdcard_capacity));
                item.subTitle = capacity(camera().getCurrentValue(DP_STORAGE, String.class));
                return Collections.singletonList(item);
            }

            @Override
            public void onOperate(String id, OPERATE_TYPE type, boolean status, android.os.Handler handler) {
            }
        });
        addFunc(new FuncCommonItem(MSG_FORMAT, camera(), R.string.ipc_sdcard_format, DP_FORMAT, DP_FORMAT));
    }

    /** "total|used|free" in KB as "used / total GB". */
    static String capacity(String storage) {
        String[] parts = storage == null ? new String[0] : storage.split("\\|");
        if (parts.length < 2) {
            return "";
        }
        try {
            double total = Long.parseLong(parts[0].trim()) / 1024.0 / 1024.0;
            double used = Long.parseLong(parts[1].trim()) / 1024.0 / 1024.0;
            return String.format(java.util.Locale.US, "%.1f / %.1f GB", used, total);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** Asks the camera for its card's state; its answer (on the main looper) shows no camera answer,
     * no card, a broken or full card, or the list. */
    public void requestIsExistSDcard() {
        mHandler.post(this::showSDcardState);
    }

    private void showSDcardState() {
        Integer status = camera() == null ? null : camera().getCurrentValue(DP_STATUS, Integer.class);
        if (status == null) {
            mStorageView.showTimeOutDialog();
        } else if (status == 5) {
            mStorageView.showSDCardNoneDialog();
        } else if (status == 2) {
            mStorageView.showSDCardErrorDialog();
        } else if (status == 3) {
            mStorageView.showSDCardMerroylessDialog();
        } else if (status == 4) {
            mStorageView.showSDCardFormat();
        } else {
            mStorageView.showRecycleView();
        }
        updateSettingList();
    }

    public void formatSDcard() {
        camera().publishDps(DP_FORMAT, true, null);
        mStorageView.showSDCardFormat();
    }

    public void onSwitch(String id, boolean isOpen) {
        onSwitched(id, isOpen);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == MSG_FORMAT) {
            mStorageView.confirmSDCardFormatDialog();
            return true;
        }
        return super.handleMessage(msg);
    }
}
