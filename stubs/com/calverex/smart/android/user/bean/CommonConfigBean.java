// Stand-in for the vendor account SDK: the addresses of the cloud's common web pages.
package com.calverex.smart.android.user.bean;

public class CommonConfigBean {
    private String scenes_validscope_url;

    public String getScenes_validscope_url() {
        return scenes_validscope_url;
    }

    public void setScenes_validscope_url(String scenes_validscope_url) {
        this.scenes_validscope_url = scenes_validscope_url;
    }
}
