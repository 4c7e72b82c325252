package com.solvivik.smart.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of the support chat. The type is the row's item type: 1 for the agent's (left) bubble,
 * 2 for the user's own (right) one.
 */
public class SupportBean implements MultiItemEntity {
    private int type;
    private String messageType;
    private String strContent;
    private String sendTime;
    private String sendUserId;
    private String recverUserId;
    private String title;
    private String msgId;
    private String iconUrl;
    private CardBean cardBean;
    private List<SupportFAQListBean> supportFAQListBeans;

    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getStrContent() {
        return strContent;
    }

    public void setStrContent(String strContent) {
        this.strContent = strContent;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setRecverUserId(String recverUserId) {
        this.recverUserId = recverUserId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public CardBean getCardBean() {
        return cardBean;
    }

    public void setCardBean(CardBean cardBean) {
        this.cardBean = cardBean;
    }

    public List<SupportFAQListBean> getSupportFAQListBeans() {
        return supportFAQListBeans;
    }

    public void setSupportFAQListBeans(List<SupportFAQListBean> supportFAQListBeans) {
        this.supportFAQListBeans = supportFAQListBeans;
    }
}
