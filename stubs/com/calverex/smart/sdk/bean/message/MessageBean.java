// Stand-in for the vendor home SDK: one message of the message centre as the cloud holds it.
package com.calverex.smart.sdk.bean.message;

import java.util.List;

public class MessageBean {
    private String id;
    private String msgSrcId;
    private long homeId;
    private long time;
    private int msgType;
    private int alarmType;
    private String msgTypeContent;
    private String msgContent;
    private String actionURL;
    private String attachPics;
    private List<String> attachVideos;
    private List<String> attachAudios;
    private boolean hasNotRead;
    private boolean needPullEncKey;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMsgSrcId() { return msgSrcId; }
    public void setMsgSrcId(String msgSrcId) { this.msgSrcId = msgSrcId; }
    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    /** Seconds since the epoch. */
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getMsgType() { return msgType; }
    public void setMsgType(int msgType) { this.msgType = msgType; }
    public int getAlarmType() { return alarmType; }
    public void setAlarmType(int alarmType) { this.alarmType = alarmType; }
    public String getMsgTypeContent() { return msgTypeContent; }
    public void setMsgTypeContent(String msgTypeContent) { this.msgTypeContent = msgTypeContent; }
    public String getMsgContent() { return msgContent; }
    public void setMsgContent(String msgContent) { this.msgContent = msgContent; }
    public String getActionURL() { return actionURL; }
    public void setActionURL(String actionURL) { this.actionURL = actionURL; }
    public String getAttachPics() { return attachPics; }
    public void setAttachPics(String attachPics) { this.attachPics = attachPics; }
    public List<String> getAttachVideos() { return attachVideos; }
    public void setAttachVideos(List<String> attachVideos) { this.attachVideos = attachVideos; }
    public List<String> getAttachAudios() { return attachAudios; }
    public void setAttachAudios(List<String> attachAudios) { this.attachAudios = attachAudios; }
    public boolean isHasNotRead() { return hasNotRead; }
    public void setHasNotRead(boolean hasNotRead) { this.hasNotRead = hasNotRead; }
    public boolean isNeedPullEncKey() { return needPullEncKey; }
    public void setNeedPullEncKey(boolean needPullEncKey) { this.needPullEncKey = needPullEncKey; }
}
