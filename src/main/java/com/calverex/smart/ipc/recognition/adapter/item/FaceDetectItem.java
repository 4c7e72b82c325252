package com.calverex.smart.ipc.recognition.adapter.item;

import java.io.Serializable;

/**
 * A face of a camera's face library, as its list hands it to the detail screen: its id, name and
 * avatar (an encrypted image: its address and key).
 */
public class FaceDetectItem implements Serializable {
    private long id;
    private String name;
    private String avatarUrl;
    private String avatarKey;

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

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarKey() {
        return avatarKey;
    }

    public void setAvatarKey(String avatarKey) {
        this.avatarKey = avatarKey;
    }
}
