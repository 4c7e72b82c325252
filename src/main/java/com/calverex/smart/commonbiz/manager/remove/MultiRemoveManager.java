package com.calverex.smart.commonbiz.manager.remove;

import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback;
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/** Removes a batch of devices and groups one by one and reports the batch once, when each is done. */
public class MultiRemoveManager {

    private static final MultiRemoveManager INSTANCE = new MultiRemoveManager();

    private final DeviceRemoveManager mDeviceRemoveManager = new DeviceRemoveManager();
    private final GroupRemoveManager mGroupRemoveManager = new GroupRemoveManager();

    public static MultiRemoveManager getInstance() {
        return INSTANCE;
    }

    public void multiRemove(List<DeviceRemovedBean> delData, IDeviceRemovedResultCallback callback) {
        removeNext(new ArrayList<>(delData), 0, new ArrayList<>(), new ArrayList<>(), callback);
    }

    private void removeNext(final List<DeviceRemovedBean> delData, final int index, final List<DeviceRemovedBean> removed,
                            final List<DeviceRemovedBean> failed, final IDeviceRemovedResultCallback callback) {
        if (index >= delData.size()) {
            if (callback != null) {
                callback.onResult(removed, failed);
            }
            return;
        }
        final DeviceRemovedBean bean = delData.get(index);
        if (bean.isGroup()) {
            mGroupRemoveManager.removeGroup(String.valueOf(bean.getGroupId()), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    bean.setError(code, error);
                    failed.add(bean);
                    removeNext(delData, index + 1, removed, failed, callback);
                }

                @Override
                public void onSuccess() {
                    removed.add(bean);
                    removeNext(delData, index + 1, removed, failed, callback);
                }
            });
        } else {
            mDeviceRemoveManager.removeDevice(bean.getDevId(), new ISingleDeviceRemoveResultCallback() {
                @Override
                public void onSuccess(String devId) {
                    removed.add(bean);
                    removeNext(delData, index + 1, removed, failed, callback);
                }

                @Override
                public void onError(String devId, String code, String error) {
                    bean.setError(code, error);
                    failed.add(bean);
                    removeNext(delData, index + 1, removed, failed, callback);
                }
            });
        }
    }
}
