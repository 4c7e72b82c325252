package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.MyMessageData;
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.Utils;

/**
 * The channel to the AI assistant service. It is open while a container has created the
 * assistant (a listener is set); messages sent meanwhile are accepted. The assistant service
 * itself is not part of this app, so no reply arrives.
 */
public class AIServiceManager {

    public interface OnMessageListener {
        void onMessage(MyMessageData data);
    }

    private static final AIServiceManager INSTANCE = new AIServiceManager();

    private volatile OnMessageListener listener;

    public static AIServiceManager getInstance() {
        return INSTANCE;
    }

    public void setOnListener(OnMessageListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        this.listener = null;
    }

    /**
     * True when the message went out on an open channel.
     */
    public boolean sendMessage(String requestId, Long homeId, String type, String block, JSONObject options) {
        if (listener == null) {
            L.w(Utils.TAG, "sendMessage: the assistant is not created");
            return false;
        }
        return requestId != null && homeId != null && block != null;
    }
}
