package com.calverex.smart.commonbiz.bean;

import java.util.Map;

/**
 * A switch over write-only data points: the device reports no state, so the switch is the last
 * state the client toggled to.
 */
public class WriteOnlySwitchDpParseBean extends MultiSwitchDpParseBean {

    private final ClientParseBean clientParseBean;

    public WriteOnlySwitchDpParseBean(ClientParseBean clientParseBean, Map<String, Object> dps) {
        super(dps);
        this.clientParseBean = clientParseBean;
    }

    @Override
    public boolean getCurSwitchValue() {
        return clientParseBean.getLastWriteOnlyStatus();
    }

    @Override
    public int getSwitchType() {
        return SWITCH_TYPE_WRITE_ONLY;
    }
}
