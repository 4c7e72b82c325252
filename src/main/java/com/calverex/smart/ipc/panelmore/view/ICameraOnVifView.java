package com.calverex.smart.ipc.panelmore.view;

import android.content.Intent;

import com.calverex.smart.camera.base.view.IBaseListView;

/** The ONVIF screen: its list, and the screens it opens for a result. */
public interface ICameraOnVifView extends IBaseListView {
    void gotoActivityWithResult(Intent intent, int requestCode);
}
