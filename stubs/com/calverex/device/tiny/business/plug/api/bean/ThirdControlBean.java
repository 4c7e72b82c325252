// Stand-in for the vendor device plug-in API's third-party control entry (outside code, not served): a
// voice assistant or other service that can control a device, the device attribute bit it needs and
// the page that links it. Equal entries have the same id, key, sign and url.
package com.calverex.device.tiny.business.plug.api.bean;

import java.util.Objects;

public class ThirdControlBean {

    private int id;
    private String attributeKey;
    private int attributeSign;
    private String url;
    private String name;
    private String icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public int getAttributeSign() {
        return attributeSign;
    }

    public void setAttributeSign(int attributeSign) {
        this.attributeSign = attributeSign;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ThirdControlBean)) return false;
        ThirdControlBean that = (ThirdControlBean) o;
        return id == that.id && attributeSign == that.attributeSign
                && Objects.equals(attributeKey, that.attributeKey) && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, attributeKey, attributeSign, url);
    }
}
