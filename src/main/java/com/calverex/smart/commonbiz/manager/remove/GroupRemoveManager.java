package com.calverex.smart.commonbiz.manager.remove;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.utils.DeviceCoreProxy;
import com.calverex.smart.commonbiz.utils.ParseUtils;
import com.calverex.smart.sdk.api.IResultCallback;

/** Dissolves one group; on success the device service drops what it holds of it. */
public class GroupRemoveManager {

    public void removeGroup(String groupId, final IResultCallback callback) {
        final long id = ParseUtils.parse2Long(groupId, 0);
        if (id <= 0) {
            if (callback != null) {
                callback.onError(DeviceRemoveManager.ERROR_EMPTY_ID, "The group id is not a group's");
            }
            return;
        }
        DeviceCoreProxy.newGroupInstance(id).dismissGroup(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                AbsDeviceService deviceService = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
                if (deviceService != null) {
                    deviceService.removeGroupParseData(id);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
