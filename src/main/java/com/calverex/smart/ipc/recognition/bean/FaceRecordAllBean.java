package com.calverex.smart.ipc.recognition.bean;

/**
 * One time the camera saw the face: the record's id, when, and its picture.
 */
public class FaceRecordAllBean {
    private long id;
    private long time;
    private String url;
    private transient boolean checked;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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
