package com.solvivik.smart.chat.websocket;

/** One support chat frame as the screen handles it: its frame type and what it carries. */
public class CommonChatBean {
    private int type;
    private CommonChatItemBean chatItemBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CommonChatItemBean getChatItemBean() {
        return chatItemBean;
    }

    public void setChatItemBean(CommonChatItemBean chatItemBean) {
        this.chatItemBean = chatItemBean;
    }
}
