// Stand-in for the vendor SDK's firmware upgrade info of one device module: its type and upgrade status
// (0 none, 1 upgrade available, 2 upgrading, 5 waiting to upgrade).
package com.calverex.smart.android.device.bean;

public class UpgradeInfoBean {
    private int type;
    private int upgradeStatus;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }
}
