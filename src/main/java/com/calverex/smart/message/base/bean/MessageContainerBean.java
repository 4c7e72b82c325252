/*
 * Holds the data for one entry of a message container: a title, an integer tag, a red-dot flag, a
 * content description, an event name and an image resource id. Instances come either from the full
 * constructor or from the empty one followed by setters.
 */
package com.calverex.smart.message.base.bean;

public class MessageContainerBean {

    /**
     * title
     */
    private String title;

    private int fragmentTag;

    /**
     * show red dot
     */
    private boolean isShowRedDot;

    private String contentDesc;

    private String eventName;

    private int imgRes;

    public String getContentDesc() {
        return contentDesc;
    }

    public String getEventName() {
        return eventName;
    }

    public int getFragmentTag() {
        return fragmentTag;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowRedDot() {
        return isShowRedDot;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setFragmentTag(int fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setShowRedDot(boolean showRedDot) {
        isShowRedDot = showRedDot;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Fills every field in one call, in field order; fragmentTag and imgRes are both int, so
     * swapping those two arguments still compiles.
     */
    public MessageContainerBean(String title, int fragmentTag, boolean isShowRedDot, String contentDesc, String eventName, int imgRes) {
        this.title = title;
        this.fragmentTag = fragmentTag;
        this.isShowRedDot = isShowRedDot;
        this.contentDesc = contentDesc;
        this.eventName = eventName;
        this.imgRes = imgRes;
    }

    /**
     * Leaves the strings null, the ints zero and the red-dot flag false until the setters run.
     */
    public MessageContainerBean() {
    }
}
