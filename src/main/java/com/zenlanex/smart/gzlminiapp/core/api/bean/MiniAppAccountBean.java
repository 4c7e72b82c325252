/*
 * A mutable holder for a mini app's version string and integer environment version, read and
 * written through plain getters and setters.
 */
package com.zenlanex.smart.gzlminiapp.core.api.bean;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MiniAppAccountBean {

    //版本类型
    @Retention(RetentionPolicy.SOURCE)
    public @interface MiniAppVersionType {
    }

    @NonNull
    private String version;

    /**
     * Because it is a primitive int, this is 0 until setEnvVersion is called.
     */
    @NonNull
    private int envVersion;

    public int getEnvVersion() {
        return envVersion;
    }

    @NonNull
    public String getVersion() {
        return version;
    }

    public void setEnvVersion(int envVersion) {
        this.envVersion = envVersion;
    }

    public void setVersion(@NonNull String version) {
        this.version = version;
    }


    public void setAppId(@NonNull String appId){

    }
}
