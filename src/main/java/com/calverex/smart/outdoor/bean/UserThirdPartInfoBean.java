package com.calverex.smart.outdoor.bean;

/**
 * One notice channel: its name key (also its string resource), the notices left in its pack, the
 * pack's purchase page, and whether it is chosen.
 */
public class UserThirdPartInfoBean {

    private String nameKey;

    private int times;

    private String url;

    private boolean checked;

    public String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
