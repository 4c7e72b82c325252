/*
 * Receives HMS push callbacks and logs them. Intent messages and delivery reports go to
 * HmsMessageService first; a received message is only logged with its sender and is not passed to
 * the superclass.
 */
package com.solvivik.smart.um;

import android.content.Intent;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.solvivik.smart.utils.LgUtil;

public class HmsMessageServiceAbility
        extends HmsMessageService {

  @Override
  public void handleIntentMessage(Intent intent) {
    super.handleIntentMessage(intent);
    LgUtil.logDebug("HMS ---> handleIntentMessage");
  }

  @Override
  public void onMessageDelivered(String msgId, Exception e) {
    super.onMessageDelivered(msgId, e);
    LgUtil.logDebug("HMS ---> onMessageDelivered");
  }

  /**
   * 收到消息时只记录消息来源
   */
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    LgUtil.logDebug("HMS ---> 收到消息 From: " + remoteMessage.getFrom());
  }
}
