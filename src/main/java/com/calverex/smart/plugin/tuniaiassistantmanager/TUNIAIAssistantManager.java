/*
 * Connects an AI assistant chat to the plugin container: it relays streamed assistant messages as
 * events, sends user messages through the AI service and keeps a per-home history in a local
 * database. createAIAssistant hands a listener to the shared AIServiceManager. Each incoming
 * message is checked against the current home. For the first message of a request id, the payload
 * is replaced with the text TextNlgQueueManager has gathered, and hasBackTotalMessageMap records
 * that this was done. Send, history, delete, insert and update run on ThreadEnv.io() and answer
 * through the callbacks. Speech-setting calls go to the AbsSpeechProtocolService found through
 * MicroContext and fail when it is absent.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.CloseDbSourceReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.DataData;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.DeleteReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.InsertInfo;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.MyMessageData;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.ReceiveBean;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SendReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SendRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SingleReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SingleRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SpeechDisplayType;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.UpdateInfo;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.WebSocketRequestInfo;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.AIDBManager;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.AIServiceManager;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.TextNlgQueueManager;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory;
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.EventUtils;
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.Utils;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.speech.api.AbsSpeechProtocolService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TUNIAIAssistantManager extends ThingBaseUniPlugin implements ITUNIAIAssistantManagerSpec {

    /**
     * Request ids whose opening TEXT_START event has already gone out. Entries are only added, so
     * the map grows by one for each request seen during the plugin's life.
     */
    private final Map<String, Boolean> hasBackTotalMessageMap = new ConcurrentHashMap<>();
    private AIServiceManager.OnMessageListener messageListener;
    /**
     * Field initializers run after super(tuniContext) returns, so this relies on the inherited
     * context being set by then.
     */
    private final AIDBManager dbManager = AIDBManager.Companion
            .getInstance(this.context.getContext()
                    .getApplicationContext());

    public TUNIAIAssistantManager(TUNIContext tuniContext) {
        super(tuniContext);
    }

    @Override
    @WorkerThread
    public void createAIAssistant(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "createAIAssistant");
        // Kept in a field so onContainerDestroy knows whether a listener was ever handed to
        // AIServiceManager; each call builds a new one.
        messageListener = data -> {
            handleAIMessage(data);
        };
        AIServiceManager.getInstance().setOnListener(messageListener);
        TUNIResultUtil.success(success);
    }

    private void handleAIMessage(MyMessageData data) {
        L.i(Utils.TAG, " messageListener = " + data);
        // Messages with no home id, or for another home, are logged and dropped.
        if (data.getHomeId() != null && data.getHomeId().equals(Utils.getCurrentHomeId())) {
            Boolean isMessageBacked = hasBackTotalMessageMap.get(data.getRequestId());
            // Autoboxing true always yields the cached Boolean.TRUE, so the identity check holds
            // for stored entries; an unseen id gives null and takes the else branch.
            if (isMessageBacked == Boolean.TRUE) {
                ReceiveBean receiveBean = new ReceiveBean();
                receiveBean.data = JSON.toJSONString(data);
                onAIAssistantChange(receiveBean);
            } else {
                // First message of a request: send the whole text collected so far
                String totalText = TextNlgQueueManager.INSTANCE.getTotalText(data.getHomeId(), data.getRequestId());
                // For messages A, B and C of request r1: A goes out as TEXT_START carrying all
                // text gathered so far, and B and C are then sent exactly as received.
                data.setData(new DataData(
                        "TEXT_START",
                        totalText,
                        null
                ));
                ReceiveBean receiveBean = new ReceiveBean();
                receiveBean.data = JSON.toJSONString(data);
                onAIAssistantChange(receiveBean);
                // The request is marked only after its opening event has been sent.
                hasBackTotalMessageMap.put(data.getRequestId(), true);
            }

        } else {
            L.w(Utils.TAG, "messageListener：current msg not in current home");
        }
    }

    @Override
    @WorkerThread
    public void deleteAIAssistant(@NonNull DeleteReq req, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "deleteAIAssistant primaryId=" + req.primaryId);
        // Returns at once; the result arrives later through the callbacks, from the I/O thread.
        ThreadEnv.io().execute(() -> {
            this.doDeleteAIAssistant(req, success, fail);
        });
    }

    @Override
    public void deleteAIAssistantDbSource(@NonNull CloseDbSourceReq req, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "deleteAIAssistantDbSource");
        try {
            // A null or empty homeId means the current home. "123" clears home 123, while a
            // non-numeric value throws and is reported as a DB error below.
            long homeId = !TextUtils.isEmpty(req.homeId)
                    ? Long.parseLong(req.homeId)
                    : Utils.getCurrentHomeId().longValue();
            // The number of cleared rows is only logged and is not returned to the caller.
            int count = dbManager.clearByHomeId(homeId);
            L.i(Utils.TAG, "deleteAIAssistantDbSource count=" + count);
            TUNIResultUtil.success(success);
        } catch (Exception e) {
            L.e(Utils.TAG, "deleteAIAssistantDbSource e=" + e);
            TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
        }
    }

    @Override
    public void disableAIAssistant(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "disableAIAssistant");
        try {
            // Looked up by interface name; null when no implementation is registered.
            AbsSpeechProtocolService channelService = (AbsSpeechProtocolService) MicroContext.findServiceByInterface(AbsSpeechProtocolService.class.getName());
            if (channelService != null) {
                channelService.disableAIAssistant();
                TUNIResultUtil.success(success);
            } else {
                TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, "channelService == null");
            }
        } catch (Exception e) {
            L.e(Utils.TAG, "disableAIAssistant error=" + e);
            TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, e.toString());
        }
    }

    @Override
    public void enableAIAssistant(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "enableAIAssistant");
        AbsSpeechProtocolService channelService = (AbsSpeechProtocolService) MicroContext.findServiceByInterface(AbsSpeechProtocolService.class.getName());
        if (channelService != null) {
            channelService.enableAIAssistant();
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, "channelService == null");
        }
    }

    @Override
    @WorkerThread
    public void getAIAssistantHistory(@NonNull HistoryReq req, ITUNIChannelCallback<ThingPluginResult<HistoryRes>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "getAIAssistantHistory req.params=" + JSON.toJSONString(req));
        ThreadEnv.io().execute(() -> {
            doGetAIAssistantHistory(req, success, fail);
        });
    }

    @Override
    @WorkerThread
    public void getAIAssistantRequestId(ITUNIChannelCallback<ThingPluginResult<WebSocketRequestInfo>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "getAIAssistantRequestId");
        WebSocketRequestInfo bean = new WebSocketRequestInfo();
        // A fresh id is made on each call and nothing is stored, so the caller must pass it back
        // on sendAIAssistant to tie messages together.
        bean.requestId = Utils.createRequestId();
        TUNIResultUtil.success(success, bean);
    }

    @Override
    public void getSingleAIAssistant(@NonNull SingleReq req, ITUNIChannelCallback<ThingPluginResult<SingleRes>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "getSingleAIAssistant");
        try {
            // A null primaryId fails, but a missing row succeeds with a null result, so callers
            // must check for empty data.
            if (req != null && req.primaryId != null) {
                ThingAIHistory obj = dbManager.getById(req.primaryId);
                if (obj != null) {
                    SingleRes res = new SingleRes();
                    res.primaryId = obj.getPrimaryId();
                    res.requestId = obj.getRequestId();
                    res.source = String.valueOf(obj.getSource());
                    res.data = obj.getData();
                    // A code that is not numeric leaves res.code unset, and the rest of the row is
                    // still returned.
                    try {
                        res.code = Integer.valueOf(obj.getCode());
                    } catch (NumberFormatException e) {
                        L.w(Utils.TAG, "getSingleAIAssistant 1 e=" + e);
                    }
                    res.type = obj.getType();
                    res.createTime = obj.getCreateTime();
                    TUNIResultUtil.success(success, res);
                } else {
                    TUNIResultUtil.success(success, null);
                }
            } else {
                TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, "primaryId cannot be null");
                return;
            }
        } catch (Exception e) {
            L.e(Utils.TAG, "getSingleAIAssistant 2 e=" + e);
            TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
        }
    }

    @Override
    public void getSpeechDisplayType(ITUNIChannelCallback<ThingPluginResult<SpeechDisplayType>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "getSpeechDisplayType");
        AbsSpeechProtocolService channelService = (AbsSpeechProtocolService) MicroContext.findServiceByInterface(AbsSpeechProtocolService.class.getName());
        // Fails when either the service or its cached display type is missing.
        if (channelService != null && channelService.currentSpeechDisplayTypeFromCache() != null) {
            SpeechDisplayType obj = new SpeechDisplayType();
            obj.type = channelService.currentSpeechDisplayTypeFromCache().getType();
            TUNIResultUtil.success(success, obj);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, "channelService == null or type == null");
        }
    }

    @Override
    @WorkerThread
    public void insertAIAssistantInfo(@NonNull InsertInfo req, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "insertAIAssistantInfo");
        // doInsertAIAssistantInfo runs here on the calling thread but only builds the Runnable;
        // all of the database work runs on the I/O thread.
        ThreadEnv.io().execute(this.doInsertAIAssistantInfo(req, success, fail));
    }

    @Override
    public void isSupportOldSpeech(ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        AbsSpeechProtocolService channelService = (AbsSpeechProtocolService) MicroContext.findServiceByInterface(AbsSpeechProtocolService.class.getName());
        if (channelService != null) {
            TUNIResultUtil.success(success, channelService.isSupportOldSpeech());
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, "channelService == null");
        }
    }

    @Override
    @WorkerThread
    public void onAIAssistantChange(ReceiveBean res) {
        L.i(Utils.TAG, "onAIAssistantChange = " + res.data);
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIAIAssistantManager.onAIAssistantChange", res);
        } else {
            L.w(Utils.TAG, "onAIAssistantChange getUniContext==null");
        }
    }

    @Override
    public void onContainerDestroy() {
        L.i(Utils.TAG, "onContainerDestroy");
        super.onContainerDestroy();
        // Removal happens only if createAIAssistant ran on this instance.
        if (messageListener != null) {
            AIServiceManager.getInstance().removeListener();
        }
    }

    @Override
    @WorkerThread
    public void sendAIAssistant(@NonNull SendReq req, ITUNIChannelCallback<ThingPluginResult<SendRes>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "sendAIAssistant");
        ThreadEnv.io().execute(() -> this.doSendAIAssistant(req, success, fail));
    }

    @Override
    @WorkerThread
    public void updateAIAssistantInfo(@NonNull UpdateInfo req, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "updateAIAssistantInfo req=" + JSON.toJSONString(req));
        ThreadEnv.io().execute(() -> doUpdateAIAssistantInfo(req, fail, success));
    }

    private void doSendAIAssistant(SendReq req, ITUNIChannelCallback<ThingPluginResult<SendRes>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // A null or empty requestId gets a generated one, so the stored row and the response
        // always carry an id.
        String requestId = TextUtils.isEmpty(req.requestId)
                ? Utils.createRequestId()
                : req.requestId;
        String code, message;
        boolean isSuccess;
        try {
            // Exceptions from parsing the options or from sending end the call here: fail is told,
            // a failure event is logged, and nothing is stored.
            JSONObject jsonObject = JSON.parseObject(req.options);
            isSuccess = AIServiceManager.getInstance().sendMessage(
                    requestId, Utils.getCurrentHomeId(),
                    req.type, req.block,
                    jsonObject);
        } catch (Exception e) {
            L.e(Utils.TAG, "error:sendAIAssistant send e=" + e);
            TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_WS_ERROR, "send error e=" + e);
            EventUtils.getInstance().eventSendAiassistantFail(Utils.getCurrentHomeId(), requestId);
            return;
        }
        // A false return is still stored and answered through success, with code -2001 instead of
        // 200.
        if (!isSuccess) {
            code = "-2001";
            message = "send failed";
        } else {
            code = "200";
            message = "success";
        }
        try {
            // Type "SKILL" gives SKILL_FINISH and any other type gives TEXT_FINISH; the same value
            // goes into the payload and into the row's type.
            String displayType = "SKILL".equals(req.type)
                    ? "SKILL_FINISH"
                    : "TEXT_FINISH";
            DataData dataData = new DataData(displayType,
                    req.block,
                    null
            );
            // One timestamp is passed for both time arguments, so the two stored times start out
            // equal.
            Long timeStamp = System.currentTimeMillis();
            ThingAIHistory obj = ThingAIHistory.Companion.createSendMessageObj(
                    code,
                    message,
                    requestId,
                    Utils.getUserIdMD5(),
                    Utils.getCurrentHomeId(),
                    JSON.toJSONString(dataData),
                    timeStamp,
                    timeStamp,
                    displayType);
            Long primaryId = dbManager.insert(obj);
            SendRes res = new SendRes();
            res.requestId = requestId;
            // When the insert returns null, res.primaryId keeps its default; intValue keeps only
            // the low 32 bits of larger ids.
            if (primaryId != null) {
                res.primaryId = primaryId.intValue();
            }
            res.code = code;
            TUNIResultUtil.success(success, res);
            // Logged as a success event even when code is -2001, because only exceptions reach the
            // failure event.
            EventUtils.getInstance().eventSendAiassistantSuccess(Utils.getCurrentHomeId(), requestId);
            L.i(Utils.TAG, "sendAIAssistant code=" + code + ",message=" + message);
        } catch (Exception e) {
            L.e(Utils.TAG, "error:sendAIAssistant insert e=" + e);
            TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_WS_ERROR, "insert db error e=" + e);
            // Errors from parsing, sending, building or storing the row reach fail. A send that
            // returns false never does.
            EventUtils.getInstance().eventSendAiassistantFail(Utils.getCurrentHomeId(), requestId);
        }
    }

    private void doGetAIAssistantHistory(HistoryReq req, ITUNIChannelCallback success, ITUNIChannelCallback fail) {
        try {
            // Paging follows the request as handled by dbManager; the rows are then turned into
            // one JSON string in res.data.
            List<Map<String, Object>> backArray = dbManager.getListPage(req);
            HistoryRes res = new HistoryRes();
            res.data = JSON.toJSONString(backArray);
            TUNIResultUtil.success(success, res);
            L.i(Utils.TAG, "getAIAssistantHistory res.data =" + res.data);
        } catch (Exception e) {
            L.e(Utils.TAG, "error: getAIAssistantHistory " + e);
            TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
        }
    }

    private void doDeleteAIAssistant(DeleteReq req, ITUNIChannelCallback success, ITUNIChannelCallback fail) {
        try {
            // A null primaryId throws on unboxing and is reported as a DB error; no row is
            // touched.
            dbManager.deleteTextAndSkill(req.primaryId.intValue());
            TUNIResultUtil.success(success);
        } catch (Exception e) {
            L.e(Utils.TAG, "error: deleteAIAssistant " + e.toString());
            TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
        }
    }

    private Runnable doInsertAIAssistantInfo(InsertInfo req, ITUNIChannelCallback success, ITUNIChannelCallback fail) {
        return () -> {
            try {
                Long timeStamp = System.currentTimeMillis();
                // source must parse as an int: a null or non-numeric value such as "abc" throws
                // NumberFormatException and nothing is inserted.
                ThingAIHistory obj = new ThingAIHistory(
                        null,
                        req.code,
                        req.message,
                        req.requestId,
                        Utils.getUserIdMD5(),
                        Utils.getCurrentHomeId(),
                        Integer.valueOf(Integer.parseInt(req.source)),
                        req.data,
                        timeStamp,
                        timeStamp,
                        req.type
                );
                dbManager.insert(obj);
                TUNIResultUtil.success(success);
            } catch (Exception e) {
                L.e(Utils.TAG, "error: insertAIAssistantInfo e=" + e);
                TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
            }
        };
    }

    private void doUpdateAIAssistantInfo(UpdateInfo req, ITUNIChannelCallback success, ITUNIChannelCallback fail) {
        try {
            ThingAIHistory obj = dbManager.getById(req.primaryId);
            L.d(Utils.TAG, "updateAIAssistantInfo old=" + JSON.toJSONString(obj));
            // A missing row ends the call with an error result and leaves the database untouched.
            if (obj == null) {
                L.e(Utils.TAG, "updateAIAssistantInfo error: con not find the primaryId = " + req.primaryId);
                TUNIResultUtil.error(success, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, "con not find the primaryId = " + req.primaryId);
                return;
            }
            // Only fields that are non-null in the request overwrite the row; a request with just
            // a code changes code and keeps data, message and source.
            if (req.data != null) {
                obj.setData(req.data);
            }
            if (req.code != null) {
                obj.setCode(req.code);
            }
            if (req.message != null) {
                obj.setMessage(req.message);
            }
            // A non-numeric source aborts before the update, so the data, code and message already
            // set on obj are not written either.
            if (req.source != null) {
                try {
                    obj.setSource(Integer.valueOf(req.source));
                } catch (NumberFormatException e) {
                    L.e(Utils.TAG, "params exception by source , must be 1 or 2");
                    TUNIResultUtil.error(success, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, "params exception by source , must be 1 or 2");
                    return;
                }
            }
            // The whole modified object is written back in a single update.
            dbManager.update(obj);
            TUNIResultUtil.success(fail);
        } catch (Exception e) {
            L.e(Utils.TAG, "error: updateAIAssistantInfo e=" + e);
            TUNIResultUtil.error(success, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
        }
    }
}
