/*
 * Parcelable wrapper around a GroupBean. The group is reachable through the public field or
 * through its getter and setter.
 */
package com.solvivik.smart.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.calverex.smart.sdk.bean.GroupBean;

public class FragmentGroupBean  implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
    /**
     * Android's Parcelable contract requires this static CREATOR; it rebuilds instances through
     * the Parcel constructor and allocates arrays of the requested size.
     */
    public static final Creator<FragmentGroupBean> CREATOR = new Creator<FragmentGroupBean>() {
        @Override
        public FragmentGroupBean createFromParcel(Parcel source) {
            return new FragmentGroupBean(source);
        }

        @Override
        public FragmentGroupBean[] newArray(int size) {
            return new FragmentGroupBean[size];
        }
    };

    protected FragmentGroupBean(Parcel in) {

    }



    public GroupBean getGroupBean() {
        return groupBean;
    }

    public void setGroupBean(GroupBean groupBean) {
        this.groupBean = groupBean;
    }

    public GroupBean groupBean;

    /**
     * Constructor for normal use: stores the given group directly.
     */
    public FragmentGroupBean(GroupBean groupBean) {
        this.groupBean = groupBean;
    }
}
