package com.calverex.smart.activator.plug.mesosphere.api;

import android.app.Activity;

import com.calverex.smart.android.ble.api.ScanType;

import java.util.List;

public interface IThingDiscover {
    void startFilterQRTypeScan(IResponse response);

    void startScan(IResponse response);

    void startScan(IResponse response, List<ScanType> scanTypes);

    void popResponseView(Activity activity);

    void stopScan();
}
