/*
 * Runs the customer-support chat. Incoming protobuf frames from the shared HeartBeat web socket
 * become CommonChatBean values, and outgoing chat, rating and unread-count messages are encoded
 * and written back to that socket. Retrofit calls fetch history, FAQ entries, the user's ids, the
 * agent profile, a server string and upload tokens, and mark messages read. Results reach the
 * screen through the LiveData fields, each exposed by a getter. The agent id from an allocation
 * frame becomes the receiver of later non-FAQ chat messages, while Constants.deviceName and
 * deviceId, filled by loadUserInfo, supply each outgoing frame's sender id and token, so that call
 * should succeed before sending.
 */
package com.solvivik.smart.chat.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.youth.banner.util.LogUtils;
import com.solvivik.smart.apibean.DashVo;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.bean.CardBean;
import com.solvivik.smart.bean.ChatMessageBean;
import com.solvivik.smart.bean.MyFeUserInfoBean;
import com.solvivik.smart.bean.ProblemBean;
import com.solvivik.smart.bean.QiniuTokenBean;
import com.solvivik.smart.bean.SupportUserInfo;
import com.solvivik.smart.bean.UploadBean;
import com.solvivik.smart.chat.ChatStructure;
import com.solvivik.smart.chat.MessageStructure;
import com.solvivik.smart.chat.R;
import com.solvivik.smart.chat.WebSocketProtobuf;
import com.solvivik.smart.chat.websocket.CommonChatBean;
import com.solvivik.smart.chat.websocket.CommonChatItemBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.cryption.MD5Utils;
import com.solvivik.smart.tuya.utils.LoadingUtil;
import com.solvivik.smart.utils.RetrofitUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.ToastUtil;
import com.solvivik.smart.utils.chat.HeartBeat;
import com.solvivik.smart.utils.chat.JWebSocketClient;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the two HeartBeat callback interfaces: decoded socket frames arrive through
 * onMessage, and a restored connection leads to onReconnect reloading the history.
 */
public class SupportModel extends BaseViewModel implements HeartBeat.SocketMessageCallBack, HeartBeat.ReconnectWsBack {
    /**
     * Gets one value for each incoming frame that has a non-empty payload and a handled type;
     * other frames never reach it.
     */
    private final MutableLiveData<CommonChatBean> messageLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ChatMessageBean>> historyLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ProblemBean>> faqLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> userStatusLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> serverLiveData = new MutableLiveData<>();
    private final MutableLiveData<SupportUserInfo> userInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<UploadBean> uploadLiveData = new MutableLiveData<>();
    /**
     * Gets the outgoing bean after its frame has been written to an open socket, so the screen can
     * show what was actually sent.
     */
    private final MutableLiveData<CommonChatBean> sendLiveData = new MutableLiveData<>();
    /**
     * Null until a type-1 allocation frame arrives, and replaced by each later one; sendMessage
     * uses it as the receiver of non-FAQ chat messages.
     */
    private String agentId;
    /**
     * Counts send attempts made while the socket was closed; only a send that finds the socket
     * open resets it to zero.
     */
    private int retryCount = 0;
    /** The screen the chat shows in (attachActivity). */
    private BaseActivity activity;

    public SupportModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Passes from = 1 so sendMessage treats this as a retry and applies its retry limit, and reads
     * the client from HeartBeat again so a reconnected socket is used.
     */
    private void retrySend(CommonChatBean chatBean, Context mContext) {

        sendMessage(HeartBeat.getInstance().webSocketClient, chatBean, mContext, 1);
    }

    /**
     * Upload completion handler: key is the object name chosen in uploadToQiniu, and host already
     * ends with "/" because uploadFile appends one, so host "files" and key "123.jpg" give the URL
     * "files/123.jpg".
     */
    private void handleUploadResult(String host, int type, Activity activity, String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
            UploadBean uploadBean = new UploadBean();
            uploadBean.setUrl(host + key);
            uploadLiveData.setValue(uploadBean);

            // Type 1 sends the URL as an image chat message and type 2 as a video. Any other type
            // only publishes the URL through uploadLiveData.
            if (type == 1) {
                sendFaqMessage(uploadBean.getUrl(), false, "0", "image", activity);
            } else if (type == 2) {
                sendFaqMessage(uploadBean.getUrl(), false, "0", "video", activity);
            }
        } else {
            // Uses the uploader's own error text when there is one and falls back to the app's
            // upload-error string otherwise.
            String errorMsg = TextUtils.isEmpty(info.error) ? activity.getResources().getString(R.string.error_uploading_pic) : info.error;
            showToast(errorMsg);
        }

        // Hides the loading view that uploadToQiniu showed, on both success and failure.
        LoadingUtil.hideLoading();
    }

    /**
     * Decodes one binary frame: the outer CommonMessage carries a type and a nested payload, and
     * each handled type parses that payload into its own message and copies the fields into a
     * CommonChatItemBean.
     */
    @Override
    public void onMessage(ByteBuffer bytes) {
        Log.e("JWebSocketClient", "bytes==" + bytes);
        try {
            WebSocketProtobuf.CommonMessage commonMessage = WebSocketProtobuf.CommonMessage.parseFrom(bytes);
            int type = commonMessage.getType();
            Log.e("JWebSocketClient", "   type==" + type);
            ByteString data = commonMessage.getData();
            // A frame with no payload is dropped before any parsing, so nothing is posted for it.
            if (data == null || data.isEmpty()) {
                return;
            }
            CommonChatBean commonChatBean = new CommonChatBean();
            commonChatBean.setType(type);
            CommonChatItemBean chatItemBean = new CommonChatItemBean();
            if (type == 4) {
                // 请求撤回消息
                MessageStructure.UndoMessage undoMessage = MessageStructure.UndoMessage.parseFrom(commonMessage.getData());
                chatItemBean.setMessageId(undoMessage.getMessageId());
            } else if (type == 1) {
                // 分配坐席成功消息
                MessageStructure.AllotAgentSuccessMessage allotAgentSuccessMessage = MessageStructure.AllotAgentSuccessMessage.parseFrom(commonMessage.getData());
                chatItemBean.setAgentId(allotAgentSuccessMessage.getAgentId());
                // Kept beyond this frame because sendMessage addresses later chat messages to this
                // agent, and the agent's profile is fetched at once.
                agentId = allotAgentSuccessMessage.getAgentId();
                loadAgentUser(agentId);
                Log.e("JWebSocketClient", "agentId==" + agentId + "   type==" + type);
            } else if (type == 2) {
                //tooltip提示性消息
                MessageStructure.TooltipMessage tooltipMessage = MessageStructure.TooltipMessage.parseFrom(commonMessage.getData());
                chatItemBean.setContent(tooltipMessage.getContent());
            } else if (type == 3) {
                //坐席工作状态变更通知消息
                MessageStructure.AgentWorkStatusMessage agentWorkStatusMessage = MessageStructure.AgentWorkStatusMessage.parseFrom(commonMessage.getData());
                chatItemBean.setToken(agentWorkStatusMessage.getToken());
                chatItemBean.setWorkStatus(agentWorkStatusMessage.getWorkStatus());
            } else if (type == 6) {
                //坐席变更或者会话切换通知消息
                MessageStructure.SessionMessage sessionMessage = MessageStructure.SessionMessage.parseFrom(commonMessage.getData());
                chatItemBean.setSessionId(sessionMessage.getSessionId());
                chatItemBean.setStatus(sessionMessage.getStatus());
                chatItemBean.setUserInfo(sessionMessage.getUserInfo());
            } else if (type == 5) {
                //app通知消息推送
                MessageStructure.AppNotifyMessage appNotifyMessage = MessageStructure.AppNotifyMessage.parseFrom(commonMessage.getData());
                chatItemBean.setContent(appNotifyMessage.getContent());
                chatItemBean.setNotifyType(appNotifyMessage.getNotifyType());
            } else if (type == 100) {
                //客服chat
                ChatStructure.ChatMessage chatMessage = ChatStructure.ChatMessage.parseFrom(commonMessage.getData());
                // sendMessage sets this receiver type on every chat message the app sends, so such
                // frames are not shown as incoming.
                if ("customer".equals(chatMessage.getRecverType())) {
                    return;
                }
                chatItemBean.setSendUserId(chatMessage.getSendUserId());
                chatItemBean.setRecverUserId(chatMessage.getRecverUserId());
                chatItemBean.setRecverType(chatMessage.getRecverType());
                chatItemBean.setMsgType(chatMessage.getMsgType());
                // Card messages keep their raw JSON content as well as the parsed CardBean, so the
                // raw content is still available to observers.
                if ("card".equals(chatMessage.getMsgType())) {
                    CardBean cardBean = JSON.parseObject(chatMessage.getContent(), CardBean.class);
                    chatItemBean.setCardBean(cardBean);
                }
                chatItemBean.setContent(chatMessage.getContent());

            } else if (type == 7) {
                //客户上线状态变更通知消息
                MessageStructure.UserStatusMessage userStatusMessage = MessageStructure.UserStatusMessage.parseFrom(commonMessage.getData());
                chatItemBean.setUserId(userStatusMessage.getUserId());
                chatItemBean.setOnline(userStatusMessage.getOnline());
            } else if (type == 8) {
                //会话评价
                MessageStructure.SessionEvaluationMessage sessionEvaluationMessage = MessageStructure.SessionEvaluationMessage.parseFrom(commonMessage.getData());
                chatItemBean.setSessionId(sessionEvaluationMessage.getSessionId());
                chatItemBean.setScore(sessionEvaluationMessage.getScore());
            } else if (type == 9) {
                //未读消息数更新通知消息
                MessageStructure.UnReadCountMessage unReadCountMessage = MessageStructure.UnReadCountMessage.parseFrom(commonMessage.getData());
                chatItemBean.setSessionId(unReadCountMessage.getSessionId());
                chatItemBean.setCount(unReadCountMessage.getCount());
            } else {
                // Types not listed above are ignored without posting anything.
                return;
            }
            commonChatBean.setChatItemBean(chatItemBean);
            messageLiveData.setValue(commonChatBean);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    // 重新连接成功
    @Override
    public void onReconnect() {

        // Messages that arrived while the socket was down are not replayed by onMessage, so the
        // whole history is fetched again.
        loadHistoryMessages();
    }

    /**
     * Marks messages read on the server for Constants.deviceName, which loadUserInfo sets. On
     * success the screen's unread badge is set to 0. Failures only log, so the badge keeps its
     * value.
     */
    public void markRead(BaseActivity activity) {
        RetrofitUtil.createApiService().getReaded(Constants.deviceName).enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<Object>> call, @NotNull Throwable t) {
                LogUtils.e("onResponseException" + t.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<Object>> call, @NotNull Response<BaseResponse<Object>> response) {
                if (response.body() == null) {
                    LogUtils.e("onResponseException" + response.message());
                    return;
                }
                if (response.body().getData() == null) {
                    LogUtils.e("onResponseException" + response.body().getMsg());
                    return;
                }
                notifyUnReadCount(activity, 0);
            }
        });
    }

    public MutableLiveData<CommonChatBean> getMessageLiveData() {
        return messageLiveData;
    }

    /**
     * Fetches the profile of the agent just assigned. Only a response with data updates
     * userInfoLiveData, and failures are logged.
     */
    public void loadAgentUser(String agentId) {
        RetrofitUtil.createApiService().getAgentuser(agentId).enqueue(new Callback<BaseResponse<SupportUserInfo>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<SupportUserInfo>> call, @NotNull Throwable t) {
                LogUtils.e("onResponseException" + t.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<SupportUserInfo>> call, @NotNull Response<BaseResponse<SupportUserInfo>> response) {
                if (response.body() == null) {
                    LogUtils.e("onResponseException" + response.message());
                    return;
                }
                if (response.body().getData() == null) {
                    LogUtils.e("onResponseException" + response.body().getMsg());
                    return;
                }
                userInfoLiveData.setValue(response.body().getData());
            }
        });
    }

    public MutableLiveData<List<ChatMessageBean>> getHistoryLiveData() {
        return historyLiveData;
    }

    /**
     * Reports one "customerVisits" count with an empty attribute id. sendMessage calls it after
     * every frame it writes, and the result is only logged.
     */
    public void reportVisit() {
        DashVo dashVo = new DashVo();
        dashVo.setAttributeId("");
        dashVo.setNumber(1);
        dashVo.setType("customerVisits");
        RetrofitUtil.createApiService().dash(dashVo).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
                LogUtils.e("onResponseException" + t.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<String>> call, @NotNull Response<BaseResponse<String>> response) {
                if (response.body() == null) {
                    LogUtils.e("onResponseException" + response.message());
                    return;
                }
                if (response.body().getData() == null) {
                    LogUtils.e("onResponseException" + response.body().getMsg());
                    return;
                }
                Log.e("tag", response.body().getData());
            }
        });
    }

    /**
     * Loads all FAQ entries. A network failure publishes an empty list, but a missing body or
     * missing data publishes nothing, so observers must not wait for a value.
     */
    public void loadFaq() {
        RetrofitUtil.createApiService().getFaqAllDetails().enqueue(new Callback<BaseResponse<List<ProblemBean>>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<List<ProblemBean>>> call, @NotNull Throwable t) {
                LogUtils.e("onResponseException" + t.getMessage());
                faqLiveData.setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<List<ProblemBean>>> call, @NotNull Response<BaseResponse<List<ProblemBean>>> response) {
                if (response.body() == null) {
                    LogUtils.e("onResponseException" + response.message());
                    return;
                }
                if (response.body().getData() == null) {
                    LogUtils.e("onResponseException" + response.body().getMsg());
                    return;
                }
                List<ProblemBean> problemBeans = response.body().getData();
                for (ProblemBean problemBean : problemBeans) {
                    // Each entry is marked with type 2 before publishing.
                    problemBean.setType(2);
                }
                faqLiveData.setValue(problemBeans);
            }
        });
    }

    /**
     * The user id comes from the SDK's logged-in user, else from the saved uid, else "". With ""
     * the request is still sent.
     */
    public void loadUserInfo() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        String userId;
        if (user != null) {
            userId = user.getUid();
        } else {
            userId = SharedPreferenceUtil.getInstance().get(Constant.uid, "");
        }
        RetrofitUtil.createApiService().getInfoByUserId(userId).enqueue(new Callback<BaseResponse<MyFeUserInfoBean>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<MyFeUserInfoBean>> call, @NotNull Throwable t) {
                LogUtils.e("onResponseException" + t.getMessage());
                // postValue is used throughout this callback, so the value can be delivered from
                // any thread.
                userStatusLiveData.postValue(false);
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<MyFeUserInfoBean>> call, @NotNull Response<BaseResponse<MyFeUserInfoBean>> response) {
                if (response.body() == null) {
                    LogUtils.e("onResponseException" + response.message());
                    userStatusLiveData.postValue(false);
                    return;
                }
                if (response.body().getData() == null) {
                    LogUtils.e("onResponseException" + response.body().getMsg());
                    userStatusLiveData.postValue(false);
                    return;
                }
                MyFeUserInfoBean data = response.body().getData();
                // Either a non-empty email or a non-empty uuid counts as a valid user, and both
                // shared ids are then overwritten: deviceName is the sender id and markRead key,
                // and deviceId feeds the frame token.
                if (!TextUtils.isEmpty(data.getEmail()) || !TextUtils.isEmpty(data.getUuid())) {
                    Constants.deviceName = data.getUuid();
                    Constants.deviceId = data.getUserName();
                    userStatusLiveData.postValue(true);
                } else {
                    userStatusLiveData.postValue(false);
                }
            }
        });
    }

    /**
     * Replaces the whole history with the server's list. A failure or a missing body leaves the
     * previous value unchanged.
     */
    public void loadHistoryMessages() {
        RetrofitUtil.createApiService().getHistoryMessages().enqueue(new Callback<BaseResponse<List<ChatMessageBean>>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<List<ChatMessageBean>>> call, @NotNull Throwable t) {
                LogUtils.e("onResponseException" + t.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<List<ChatMessageBean>>> call, @NotNull Response<BaseResponse<List<ChatMessageBean>>> response) {
                if (response.body() == null) {
                    LogUtils.e("onResponseException" + response.message());
                    return;
                }
                if (response.body().getData() == null) {
                    LogUtils.e("onResponseException" + response.body().getMsg());
                    return;
                }
                historyLiveData.setValue(response.body().getData());

            }
        });
    }

    public MutableLiveData<List<ProblemBean>> getFaqLiveData() {
        return faqLiveData;
    }

    /**
     * The first step of an upload: fetch a token and host, then hand the file to uploadToQiniu. If
     * this request fails, nothing is uploaded and no loading view is shown.
     */
    public void uploadFile(File file, Activity activity, int type) {
        RetrofitUtil.createApiService().getQiniuToken().enqueue(new Callback<BaseResponse<QiniuTokenBean>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<QiniuTokenBean>> call, @NotNull Throwable t) {
                LogUtils.e("onResponseException" + t.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<QiniuTokenBean>> call, @NotNull Response<BaseResponse<QiniuTokenBean>> response) {
                if (response.body() == null) {
                    LogUtils.e("onResponseException" + response.message());
                    return;
                }
                if (response.body().getData() == null) {
                    LogUtils.e("onResponseException" + response.body().getMsg());
                    return;
                }
                QiniuTokenBean qiniuTokenBean = response.body().getData();
                String host = qiniuTokenBean.getHost();
                // Makes sure the host ends with "/" so the object name can be appended directly,
                // as in "files" becoming "files/".
                if (!host.endsWith("/")) {
                    host = host + "/";
                }
                uploadToQiniu(host, qiniuTokenBean.getToken(), file, activity, type);
            }
        });
    }

    public MutableLiveData<String> getServerLiveData() {
        return serverLiveData;
    }

    /**
     * Publishes the server string with postValue. Failures and empty responses only log.
     */
    public void loadServers() {
        RetrofitUtil.createApiService().getServers().enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(@NotNull Call<BaseResponse<String>> call, @NotNull Throwable t) {
                LogUtils.e("onResponseException" + t.getMessage());

            }

            @Override
            public void onResponse(@NotNull Call<BaseResponse<String>> call, @NotNull Response<BaseResponse<String>> response) {
                if (response.body() == null) {
                    LogUtils.e("onResponseException" + response.message());
                    return;
                }
                if (response.body().getData() == null) {
                    LogUtils.e("onResponseException" + response.body().getMsg());
                    return;
                }
                LogUtils.e(response.body().getData());
                serverLiveData.postValue(response.body().getData());
            }
        });
    }

    public MutableLiveData<CommonChatBean> getSendLiveData() {
        return sendLiveData;
    }

    public MutableLiveData<SupportUserInfo> getUserInfoLiveData() {
        return userInfoLiveData;
    }

    /**
     * Builds and writes one frame when the socket is open. When it is closed, the same bean is
     * retried one second later. from is 1 for retries and 2 for first sends, which only matters
     * for the retry limit.
     */
    public void sendMessage(JWebSocketClient webSocketClient, CommonChatBean commonChatBean, Context mContext, int from) {
        if (webSocketClient != null && webSocketClient.isOpen()) {
            // Any send that finds the socket open clears the count, even if the bean is then
            // rejected.
            retryCount = 0;
            // A bean without an item is dropped, and so is any type other than 100, 8 or 9,
            // because no payload is built for it.
            if (commonChatBean == null || commonChatBean.getChatItemBean() == null) {
                return;
            }
            int type = commonChatBean.getType();
            CommonChatItemBean chatItemBean = commonChatBean.getChatItemBean();
            ByteString byteString = null;
            if (type == 100) {
                //客服chat
                ChatStructure.ChatMessage.Builder builder = ChatStructure.ChatMessage.newBuilder();
                String recverUserId;
                // FAQ questions go to "faqId:" plus the FAQ id, for example "faqId:0", while
                // normal chat goes to the allocated agent.
                if (chatItemBean.isFaq()) {
                    recverUserId = "faqId:" + chatItemBean.getFaqId();
                } else {
                    recverUserId = agentId;
                }
                builder.setContent(chatItemBean.getContent());
                builder.setSendUserId(Constants.deviceName);
                // Protobuf builders reject null strings, so an agent id that is still null before
                // any allocation frame is sent as "".
                builder.setRecverUserId(TextUtils.isEmpty(recverUserId) ? "" : recverUserId);
                builder.setRecverType("customer");
                builder.setMsgType(chatItemBean.getMsgType());
                ChatStructure.ChatMessage message = builder.build();
                byteString = message.toByteString();
            } else if (type == 8) {
                //会话评价
                MessageStructure.SessionEvaluationMessage.Builder builder = MessageStructure.SessionEvaluationMessage.newBuilder();
                builder.setSessionId(chatItemBean.getSessionId());
                builder.setScore(chatItemBean.getScore());
                MessageStructure.SessionEvaluationMessage message = builder.build();
                byteString = message.toByteString();
            } else if (type == 9) {
                //未读消息数更新通知消息
                MessageStructure.UnReadCountMessage.Builder builder = MessageStructure.UnReadCountMessage.newBuilder();
                builder.setSessionId(chatItemBean.getSessionId());
                builder.setCount(chatItemBean.getCount());
                MessageStructure.UnReadCountMessage message = builder.build();
                byteString = message.toByteString();
            }
            if (byteString == null) {
                return;
            }
            WebSocketProtobuf.CommonMessage.Builder builder = WebSocketProtobuf.CommonMessage.newBuilder();
            builder.setType(type);
            // The token is the MD5 of the key, then deviceId, then the secret joined in that
            // order, so deviceId must be set by loadUserInfo first.
            builder.setToken(MD5Utils.md5(Constants.encryptKey + Constants.deviceId + Constants.encryptSecret));
            builder.setTimestamp(System.currentTimeMillis());
            builder.setData(byteString);
            WebSocketProtobuf.CommonMessage message = builder.build();
            webSocketClient.send(message.toByteArray());
            sendLiveData.setValue(commonChatBean);
            // A rating (type 8) shows a success toast and then releases the HeartBeat instance, so
            // later sends get whatever HeartBeat.getInstance returns next.
            if (type == 8) {
                ToastUtil.showError(mContext.getResources().getString(R.string.score_success));
                HeartBeat.releaseInstance();
            }
            reportVisit();
        } else {
            if (from == 1) {
                // Trace from sendFaqMessage with the socket closed: the count goes 0 to 1 and a
                // retry is scheduled, the retry raises it from 1 to 2 and schedules another, and
                // the third attempt sees 2 and stops, so there are at most three attempts one
                // second apart.
                if (retryCount > 1) {
                    return;
                }
            }
            retryCount++;
            HeartBeat.getInstance().triggerHeartBeat();
            // The no-argument Handler uses the calling thread's Looper, so the retry runs on that
            // thread and this path needs a thread that has a Looper.
            new Handler().postDelayed(() -> {
                retrySend(commonChatBean, mContext);
            }, 1000);

        }
    }

    /**
     * Does nothing when the screen has no unread callback registered.
     */
    public void notifyUnReadCount(BaseActivity activity, int count) {
        if (activity.unReadCallBack != null) {
            activity.unReadCallBack.onUnReadCountChanged(count);
        }
    }

    /**
     * Wraps text or a media URL as a type-100 chat message. faq selects the "faqId:" receiver over
     * the agent, and from = 2 marks this as a first send.
     */
    public void sendFaqMessage(String content, boolean faq, String faqId, String msgType, Context mContext) {
        CommonChatBean chatBean = new CommonChatBean();
        chatBean.setType(100);
        CommonChatItemBean commonChatItemBean = new CommonChatItemBean();
        commonChatItemBean.setContent(content);
        commonChatItemBean.setFaq(faq);
        commonChatItemBean.setFaqId(faqId);
        commonChatItemBean.setMsgType(msgType);
        chatBean.setChatItemBean(commonChatItemBean);
        HeartBeat heartBeat = HeartBeat.getInstance();
        sendMessage(heartBeat.webSocketClient, chatBean, mContext, 2);
    }

    /**
     * Uploads the file under a new object name and reports to handleUploadResult. When the token
     * or host is empty, nothing happens and no loading view appears.
     */
    public void uploadToQiniu(String host, String fileToken, File file, Activity activity, int type) {
        UploadManager uploadManager = new UploadManager();
        if (!TextUtils.isEmpty(fileToken) && !TextUtils.isEmpty(host)) {
            LoadingUtil.showLoading(activity);

            // The suffix is taken from the last "." in the full path and keeps the dot, or is
            // empty when the path has no dot.
            int dotIndex = file.getAbsolutePath().lastIndexOf(".");
            String suffix = dotIndex >= 0 ? file.getAbsolutePath().substring(dotIndex) : "";
            // The object name is the current time in milliseconds plus the suffix, so
            // "/sdcard/a/photo.jpg" at time 1234567890123 becomes "1234567890123.jpg", and a path
            // without a dot gives just the number.
            String s = System.currentTimeMillis() + suffix;
            uploadManager.put(file, s, fileToken, (key, info, response) -> handleUploadResult(host, type, activity, key, info, response), null);
        }
    }

    public MutableLiveData<Boolean> getUserStatusLiveData() {
        return userStatusLiveData;
    }

    /** The chat's screen: its unread badge is cleared once the chat is ready. */
    public void attachActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /** The chat at its start: the history and the questions offered (the FAQ). */
    public void loadChatHistory() {
        // The history and the FAQ are two independent requests, and either may arrive first.
        loadHistoryMessages();
        loadFaq();
    }

    /** The chat is ready to read: its messages are marked read. */
    public void handleChatReady() {
        // Does nothing until attachActivity has supplied a screen.
        if (activity != null) {
            markRead(activity);
        }
    }
}
