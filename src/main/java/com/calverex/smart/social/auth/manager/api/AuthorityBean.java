package com.calverex.smart.social.auth.manager.api;

import android.os.Parcel;
import android.os.Parcelable;

/** A third-party platform the user has authorised: its client type, name, icon and the time (epoch ms). */
public class AuthorityBean implements Parcelable {

    private String clientType;
    private String platformName;
    private String icon;
    private String time;

    public AuthorityBean() {
    }

    protected AuthorityBean(Parcel in) {
        clientType = in.readString();
        platformName = in.readString();
        icon = in.readString();
        time = in.readString();
    }

    public String getClientType() { return clientType; }
    public void setClientType(String clientType) { this.clientType = clientType; }
    public String getPlatformName() { return platformName; }
    public void setPlatformName(String platformName) { this.platformName = platformName; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientType);
        dest.writeString(platformName);
        dest.writeString(icon);
        dest.writeString(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuthorityBean> CREATOR = new Creator<AuthorityBean>() {
        @Override
        public AuthorityBean createFromParcel(Parcel in) {
            return new AuthorityBean(in);
        }

        @Override
        public AuthorityBean[] newArray(int size) {
            return new AuthorityBean[size];
        }
    };
}
