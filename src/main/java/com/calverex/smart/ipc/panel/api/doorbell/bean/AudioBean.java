package com.calverex.smart.ipc.panel.api.doorbell.bean;

/**
 * One quick-reply voice of a doorbell: its id, name and address.
 */
public class AudioBean {
    private long id;
    private String name;
    private String url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
