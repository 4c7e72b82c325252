/*
 * Mutable data holder for one device activation entry: a mode, identity strings (id, uuid, mac,
 * name, icon URL), an error code and message, and a cloud flag, read and written through plain
 * accessors. Two string constants are declared, and toString renders every field for logging.
 */
package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;

public class ThingDeviceActiveLimitBean {

    /**
     * Each constant's value is exactly its own name. This class never reads either constant, and
     * never sets errorCode from them itself.
     */
    public static final String GUEST_NOT_SUPPORT_STRONG_BIND = "GUEST_NOT_SUPPORT_STRONG_BIND";
    public static final String DEVICE_ALREADY_BIND = "DEVICE_ALREADY_BIND";

    private ThingDeviceActiveModeEnum mode;
    private String id;
    private String uuid;
    private String iconUrl;
    private String name;
    private String errorCode;
    private String errorMsg;
    private String mac;
    /**
     * The field is boxed, so it stays null until setRelyCloud is first called.
     */
    private Boolean relyCloud;


    public ThingDeviceActiveModeEnum getMode() {
        return mode;
    }

    public String getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getMac() {
        return mac;
    }

    /**
     * Returns the boxed field as is. Unboxing the result into a boolean before any setRelyCloud
     * call throws NullPointerException.
     */
    public Boolean isRelyCloud() {
        return relyCloud;
    }

    public void setMode(ThingDeviceActiveModeEnum mode) {
        this.mode = mode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Takes a primitive, so once this is called relyCloud can no longer return to null.
     */
    public void setRelyCloud(boolean relyCloud) {
        this.relyCloud = relyCloud;
    }

    @Override
    public String toString() {
        // relyCloud is quoted like the string fields. Any unset field prints as the text null.
        return "ThingDeviceActiveLimitBean{" +
                "mode=" + mode +
                ", id='" + id + '\'' +
                ", uuid='" + uuid + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", name='" + name + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", mac='" + mac + '\'' +
                ", relyCloud='" + relyCloud + '\'' +
                '}';
    }
}
