/*
 * Parcelable holder for a widget DPC config made of a list of entry codes and a card style string.
 * writeToParcel writes the list and then the string. The protected Parcel constructor used by
 * CREATOR and readFromParcel both read them back in that same order, so these three must change
 * together.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class GZLWidgetDPCConfigBean implements Parcelable {

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    private List<String> entryCodes;
    private String cardStyle;

    public GZLWidgetDPCConfigBean() {
    }

    public String getCardStyle() {
        return cardStyle;
    }

    public List<String> getEntryCodes() {
        return entryCodes;
    }

    /**
     * Fills an existing instance, in the same field order that writeToParcel uses.
     */
    public void readFromParcel(Parcel in) {
        entryCodes = in.createStringArrayList();
        cardStyle = in.readString();
    }

    public void setCardStyle(String cardStyle) {
        this.cardStyle = cardStyle;
    }

    public void setEntryCodes(List<String> entryCodes) {
        this.entryCodes = entryCodes;
    }

    @Override
    public String toString() {
        return "GZLWidgetDPCConfigBean{" +
                "entryCodes=" + entryCodes +
                ", cardStyle=" + cardStyle +
                "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list or null string is written as a null marker and read back as null.
        dest.writeStringList(this.entryCodes);
        dest.writeString(this.cardStyle);
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and arrays
     * when unparcelling.
     */
    public static final Creator<GZLWidgetDPCConfigBean> CREATOR = new Creator<GZLWidgetDPCConfigBean>() {
        @Override
        public GZLWidgetDPCConfigBean createFromParcel(Parcel source) {
            return new GZLWidgetDPCConfigBean(source);
        }

        @Override
        public GZLWidgetDPCConfigBean[] newArray(int size) {
            return new GZLWidgetDPCConfigBean[size];
        }
    };

    protected GZLWidgetDPCConfigBean(Parcel in) {
        this.entryCodes = in.createStringArrayList();
        this.cardStyle = in.readString();
    }
}
