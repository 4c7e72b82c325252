/*
 * Holds a link string with a visibility flag, and can fall back to a link the caller gives when
 * none is set.
 */
package com.calverex.smart.personal.core.bean;

import android.text.TextUtils;

public class LinkBean {

    private String link;

    /**
     * Defaults to true, so a bean built with the no-arg constructor counts as shown.
     */
    private boolean isShow = true;


    public LinkBean() {
    }

    public LinkBean(String link, boolean isShow) {
        this.link = link;
        this.isShow = isShow;
    }


    public String getLink() {
        return link;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * A null or empty link returns defaultLink; a link of "" with default "x" yields "x".
     */
    public String getLink(String defaultLink) {
        if (TextUtils.isEmpty(link)) {
            return defaultLink;
        } else {
            return link;
        }
    }
}
