// Stand-in for the vendor home SDK: whether push is enabled for the user ("1" on, "0" off).
package com.calverex.smart.sdk.bean.push;

public class PushStatusBean {
    private String isPushEnable = "";

    public String getIsPushEnable() { return isPushEnable; }
    public void setIsPushEnable(String isPushEnable) { this.isPushEnable = isPushEnable; }
}
