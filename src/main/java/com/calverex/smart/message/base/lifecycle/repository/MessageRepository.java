package com.calverex.smart.message.base.lifecycle.repository;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.result.Result;
import com.calverex.smart.personal.core.bean.FamilyGroupBean;

import java.util.List;

/** Messages of the message centre: pages of a kind or of one device, reading and deleting. */
public interface MessageRepository {
    void onDestroy();

    void deleteMessageByIds(int msgType, String msgIds, String msgSrcIds, Result<Boolean> result);

    void readAllMessages(int msgType, Result<Boolean> result);

    void readMessageByIds(int msgType, String msgSrcIds, Result<Boolean> result);

    void requestMessageBySrcId(int msgType, String msgSrcId, int offset, int limit, Result<List<MessageStatusBean>> result);

    void requestMessageListByType(int msgType, int offset, int limit, Result<List<MessageStatusBean>> result);

    void getFamilyByDevice(String devId, Business.ResultListener<FamilyGroupBean> listener);

    void getFamilyByScene(String sceneId, Business.ResultListener<FamilyGroupBean> listener);
}
