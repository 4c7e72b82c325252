package com.calverex.smart.ipc.panelmore.contract;

import com.calverex.smart.camera.base.view.IBaseListView;

/** The privacy zone screen and its presenter. */
public interface CameraPrivacyZoneContract {
    interface View extends IBaseListView {
    }
}
