package com.calverex.smart.ipc.panelmore.view;

/** The ONVIF password screen. */
public interface ICameraOnvifChangePwdView {
    String getCurrentPwd();

    String getNewPwd();

    void changeSucc();
}
