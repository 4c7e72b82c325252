// Stand-in for the vendor share module's bean (outside code): what accepting a share invitation sends, its code.
package com.calverex.smart.device.share.bean;

public class AcceptShareRequestBean {
    private final String code;

    public AcceptShareRequestBean(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
