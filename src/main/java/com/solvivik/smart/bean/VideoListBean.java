package com.solvivik.smart.bean;

public class VideoListBean {
    private String picture;
    private String title;
    private boolean videoSrc;
    private String videoPath;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVideoSrc() {
        return videoSrc;
    }

    public void setVideoSrc(boolean videoSrc) {
        this.videoSrc = videoSrc;
    }

    public String getVideoSrc() {
        return videoPath;
    }
}
