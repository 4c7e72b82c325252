/*
 * Parcelable holder for a language key, its JSON content and a version string, so language data
 * can be passed in a Parcel. Fields are written and read in the order langKey, langContent,
 * version. langContent goes through Java serialization.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

/**
 * I18NData: Language Data
 */
@Keep
public class I18NData implements Parcelable {

    @Nullable
    private String langKey;

    @Nullable
    private JSONObject langContent;

    private String version;

    @Nullable
    public JSONObject getLangContent() {
        return langContent;
    }

    @Nullable
    public String getLangKey() {
        return langKey;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Must read in the same order writeToParcel writes. It overwrites the current fields.
     */
    public void readFromParcel(Parcel source) {
        langKey = source.readString();
        // The cast relies on writeToParcel having written a JSONObject or null.
        langContent = (JSONObject) source.readSerializable();
        version = source.readString();
    }

    public void setLangContent(@Nullable JSONObject langContent) {
        this.langContent = langContent;
    }

    public void setLangKey(@Nullable String langKey) {
        this.langKey = langKey;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.langKey);
        // Written as Serializable, so the content is serialized as a whole object rather than as a
        // JSON string.
        dest.writeSerializable(this.langContent);
        dest.writeString(this.version);
    }

    public static final Parcelable.Creator<I18NData> CREATOR = new Parcelable.Creator<I18NData>() {
        @Override
        public I18NData createFromParcel(Parcel source) {
            return new I18NData(source);
        }

        @Override
        public I18NData[] newArray(int size) {
            return new I18NData[size];
        }
    };

    /**
     * Used by CREATOR, and reads in the same order as readFromParcel.
     */
    protected I18NData(Parcel in) {
        this.langKey = in.readString();
        this.langContent = (JSONObject) in.readSerializable();
        this.version = in.readString();
    }

    public I18NData() {
    }


}
