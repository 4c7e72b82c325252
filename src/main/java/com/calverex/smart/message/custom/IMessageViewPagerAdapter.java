package com.calverex.smart.message.custom;

import com.calverex.smart.message.base.bean.MessageContainerBean;

import java.util.List;

/** The pager adapter of the message centre's tabs, one page per tab bean. */
public interface IMessageViewPagerAdapter {
    List<MessageContainerBean> getData();

    void setData(List<MessageContainerBean> data);
}
