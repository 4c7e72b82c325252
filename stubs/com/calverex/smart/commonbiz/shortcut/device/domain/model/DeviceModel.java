// Stand-in for the vendor common-biz shortcut module's device model
// (com.calverex.smart.commonbiz.shortcut.device.domain.model.DeviceModel): what a home-screen shortcut to a
// device says about itself. A launcher shortcut host is not rebuilt.
package com.calverex.smart.commonbiz.shortcut.device.domain.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

public abstract class DeviceModel {
    protected String devId;

    public String getDevId() {
        return devId;
    }

    public abstract String getLabel();

    public abstract Context getOwnerContext();

    public abstract Bitmap icon();

    public abstract Bundle getExtParams();

    public abstract void parseExtParams();
}
