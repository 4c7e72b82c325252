/*
 * Turns SDK and personal-core message calls into updates on Result holders. Each request posts
 * LOADING to networkState, then either a failed state or SUCCESS, and posts data to t. Fetched
 * lists pass through change, which wraps each MessageBean in a MessageStatusBean with a display
 * type and day/month strings. For messages flagged as needing an encryption key, change appends
 * "@key" to the picture and video addresses. requestMessageBySrcId first fetches those keys before
 * converting, while requestMessageListByType converts without keys. The core instance created in
 * the constructor serves the read calls and family lookups and is released in onDestroy.
 */
package com.calverex.smart.message.base.lifecycle.repository;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.result.NetworkState;
import com.calverex.smart.message.base.bean.result.Result;
import com.calverex.smart.message.base.utils.TimeUtils;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.personal.core.api.IPersonalMessageCore;
import com.calverex.smart.personal.core.bean.FamilyGroupBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean;
import com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest;
import com.calverex.smart.sdk.bean.message.MessageListBean;
import com.calverex.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MessageRepositoryImpl implements MessageRepository{
    private static final String TAG = "MessageRepositoryImpl";

    /**
     * Created once per repository instance and released by onDestroy; read-state and family
     * lookups depend on it.
     */
    private final IPersonalMessageCore mMessageCore;

    public MessageRepositoryImpl() {
        mMessageCore =  PersonalCore.newPersonalMessageCore();
    }

    /**
     * 转换为本地展示使用的数据结构(为需要加密key的图片和视频地址拼接key)
     * @param type 消息类型
     * @param messageListBean 网络获取的消息列表
     * @param listBeans 获取到的加密key
     * @return 转换后的列表
     */
    public List<MessageStatusBean> change(int type, MessageListBean messageListBean,
                                          List<MessageEncryptImageKeyBean> listBeans) {
        // The map is keyed by business number, which requestMessageBySrcId sets to the message id,
        // so the lookup by message id below finds the matching key. A duplicate business number
        // keeps the last key. A null key list leaves the map empty, so nothing is appended.
        Map<String,String> map = new ArrayMap<>();
        if (listBeans != null) {
            for (MessageEncryptImageKeyBean imageKeyBean : listBeans) {
                map.put(imageKeyBean.getBusinessNo(),imageKeyBean.getBusinessKey());
            }
        }
        // The data list must not be null; both callers check this before calling change.
        List<MessageBean> messageBeanList = messageListBean.getDatas();
        List<MessageStatusBean> statusBeans = new ArrayList<>();
        for (MessageBean messageBean : messageBeanList) {
            MessageStatusBean statusBean = new MessageStatusBean();
            String messageId =  messageBean.getId();
            String key = map.get(messageId);
            // Keys are appended only when the message asks for one and a non-empty key came back
            // for its id.
            if (messageBean.isNeedPullEncKey() && !TextUtils.isEmpty(key)) {
                String attachPics = messageBean.getAttachPics();
                if (!TextUtils.isEmpty(attachPics)) {
                    // A picture string without "@" splits into one part and gets the key appended,
                    // so "p.jpg" becomes "p.jpg@k1". "p.jpg@k0" splits into two parts and is left
                    // as it is.
                    String[] split = attachPics.split("@");
                    if (split.length <= 1) {
                        messageBean.setAttachPics(attachPics + "@" + key);
                    }
                }
                // Each video address is handled like the picture string. Empty entries are kept
                // unchanged, and the list is replaced only when the original has entries.
                List<String> newAttachVideos = new ArrayList<>();
                List<String> attachVideos = messageBean.getAttachVideos();
                if (attachVideos != null && attachVideos.size() > 0) {
                    for (String s: attachVideos) {
                        if (!TextUtils.isEmpty(s)) {
                            String[] split = s.split("@");
                            if (split.length <= 1) {
                                newAttachVideos.add(s + "@" + key);
                            } else {
                                newAttachVideos.add(s);
                            }
                        } else {
                            newAttachVideos.add(s);
                        }

                    }
                    // The MessageBean is changed in place, and this same object is later stored in
                    // the status bean.
                    messageBean.setAttachVideos(newAttachVideos);
                }
            }
            statusBean.setChecked(false);
            statusBean.setEdit(false);
            // The list type maps to a display type: 1 becomes 5, 2 and 3 stay the same, and
            // anything else becomes 4. requestMessageBySrcId passes 0, so its items get type 4.
            if (type == 1) {
                statusBean.setType(5);
            } else if (type == 2) {
                statusBean.setType(2);
            } else if (type == 3) {
                statusBean.setType(3);
            } else {
                statusBean.setType(4);
            }
            statusBean.setData(messageBean);
            // Day and month are both derived from the message time, using the patterns "dd" and
            // "MM".
            statusBean.setDay(TimeUtils.format(statusBean.getData().getTime(), "dd"));
            statusBean.setMonth(TimeUtils.format(statusBean.getData().getTime(),"MM"));
            statusBeans.add(statusBean);
        }
        return statusBeans;
    }


    @Override
    public void onDestroy() {
        mMessageCore.onDestroy();
    }


    @Override
    public void deleteMessageByIds(int msgType, String msgIds, String msgSrcIds,
                                   Result<Boolean> mDeleteBeanLiveData) {
        List<String> msgIdsArray = new ArrayList<>();
        List<String> msgSrcIdsArray = new ArrayList<>();
        if (!TextUtils.isEmpty(msgIds)) {
            // A comma-separated string such as "a,b" becomes the fixed-size list [a, b]. Empty or
            // null input leaves an empty list.
            msgIdsArray = Arrays.asList(msgIds.split(","));
        }
        if (!TextUtils.isEmpty(msgSrcIds)) {
            msgSrcIdsArray = Arrays.asList(msgSrcIds.split(","));
        }
        mDeleteBeanLiveData.networkState.postValue(NetworkState.LOADING);
        List<String> finalMsgSrcIdsArray = msgSrcIdsArray;
        List<String> finalMsgIdsArray = msgIdsArray;
        // On failure only the failed state is posted and t keeps its previous value. On success
        // the state is posted before t becomes true.
        ThingHomeSdk.getMessageInstance().deleteMessageWithType(msgType,finalMsgIdsArray,
                finalMsgSrcIdsArray ,new IBooleanCallback() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        mDeleteBeanLiveData.networkState.postValue(NetworkState.falied(errorCode,errorMessage));
                    }

                    @Override
                    public void onSuccess() {
                        mDeleteBeanLiveData.networkState.postValue(NetworkState.SUCCESS);
                        mDeleteBeanLiveData.t.postValue(true);
                    }
                });
    }



    @Override
    public void readAllMessages(int msgType, Result<Boolean> result) {
        result.networkState.postValue(NetworkState.LOADING);
        // The Boolean in the response is passed on to t unchanged after SUCCESS; a failure takes
        // its error code and message from the BusinessResponse.
        mMessageCore.readAllMessage(msgType, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                result.networkState.postValue(NetworkState.falied(businessResponse.getErrorCode(),businessResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                result.networkState.postValue(NetworkState.SUCCESS);
                result.t.postValue(aBoolean);
            }
        });
    }


    @Override
    public void readMessageByIds(int msgType, String mMsgSrcIds, Result<Boolean> result) {
        result.networkState.postValue(NetworkState.LOADING);
        // The source ids go to the core as the same single string the caller gave, without
        // splitting.
        mMessageCore.readMessageList(msgType, mMsgSrcIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                result.networkState.postValue(NetworkState.falied(businessResponse.getErrorCode(),businessResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                result.networkState.postValue(NetworkState.SUCCESS);
                result.t.postValue(aBoolean);
            }
        });
    }

    @Override
    public void requestMessageBySrcId(int msgType, String msgSrcId, int offset, int limit,
                                      Result<List<MessageStatusBean>> mBeanResult) {
        mBeanResult.networkState.postValue(NetworkState.LOADING);
        // The list is always requested as MSG_REPORT for the given source id, and the type and
        // offset/limit paging are passed straight through.
        ThingHomeSdk.getMessageInstance().getMessageListByMsgSrcId(offset, limit, MessageType.MSG_REPORT, msgSrcId, true, true, new IThingDataCallback<MessageListBean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                mBeanResult.networkState.postValue(NetworkState.falied(errorCode,errorMessage));
            }

            @Override
            public void onSuccess(MessageListBean result) {
                // One key request is built for each message that needs a key. The message id is
                // used as the business number, the source id as the device id, and the home id and
                // time are copied across.
                List<MessageEncryptImageKeyRequest> keyRequests = new ArrayList<>();
                if (result != null && result.getDatas() != null) {
                    for (MessageBean messageBean : result.getDatas()) {
                        if (messageBean.isNeedPullEncKey()) {
                            MessageEncryptImageKeyRequest keyRequest = new MessageEncryptImageKeyRequest();
                            keyRequest.setBusinessNo(messageBean.getId());
                            keyRequest.setHomeId(messageBean.getHomeId());
                            keyRequest.setDeviceId(messageBean.getMsgSrcId());
                            keyRequest.setTime(messageBean.getTime());
                            keyRequests.add(keyRequest);
                        }
                    }
                }
                // A failed key fetch still ends in SUCCESS, with the list converted without keys.
                // In both branches t is posted before the SUCCESS state.
                if (!keyRequests.isEmpty())  {
                    ThingHomeSdk.getMessageInstance().getMessageEncryptImageKeyList(keyRequests,
                            new IThingDataCallback<List<MessageEncryptImageKeyBean>>() {
                                @Override
                                public void onError(String errorCode, String errorMessage) {
                                    mBeanResult.t.postValue(change(0, result, null));
                                    mBeanResult.networkState.postValue(NetworkState.SUCCESS);
                                }

                                @Override
                                public void onSuccess(List<MessageEncryptImageKeyBean> messageKeyBeans) {
                                    mBeanResult.t.postValue(change(0, result, messageKeyBeans));
                                    mBeanResult.networkState.postValue(NetworkState.SUCCESS);
                                }
                            });
                } else {
                    // When no message needs a key, the list is converted directly; a null result
                    // or null data yields an empty list.
                    mBeanResult.t.postValue(result != null && result.getDatas() != null
                            ? change(0, result, null) : new ArrayList<MessageStatusBean>());
                    mBeanResult.networkState.postValue(NetworkState.SUCCESS);
                }
            }
        });
    }

    @Override
    public void requestMessageListByType(int msgType,  int offset, int limit,
                                         Result<List<MessageStatusBean>> mBeanResult){
        mBeanResult.networkState.postValue(NetworkState.LOADING);
        // Type 1 maps to MSG_REPORT, 2 to MSG_FAMILY and any other value to MSG_NOTIFY. The
        // original msgType is also given to change, so type 1 items get display type 5.
        MessageType type = MessageType.MSG_NOTIFY;
        if (msgType == 1) {
            type = MessageType.MSG_REPORT;
        } else if (msgType == 2) {
            type = MessageType.MSG_FAMILY;
        }
        ThingHomeSdk.getMessageInstance().getMessageListByMsgType(offset, limit, type, new IThingDataCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean messageListBean) {
                // A null response or null data still counts as SUCCESS, with an empty list.
                mBeanResult.t.postValue(messageListBean != null && messageListBean.getDatas() != null
                        ? change(msgType, messageListBean, null) : new ArrayList<MessageStatusBean>());
                mBeanResult.networkState.postValue(NetworkState.SUCCESS);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mBeanResult.networkState.postValue(NetworkState.falied(errorCode,errorMessage));
            }
        });
    }

    @Override
    public void getFamilyByDevice(String devId, Business.ResultListener<FamilyGroupBean> beanResultListener) {
        // The listener is handed to the core unchanged, so it receives the core's success or
        // failure callback directly.
        mMessageCore.getFamilyByDevice(devId,beanResultListener);
    }

    @Override
    public void getFamilyByScene(String sceneId, Business.ResultListener<FamilyGroupBean> beanResultListener) {
        mMessageCore.getFamilyByScene(sceneId,beanResultListener);
    }


}
