/*
 * Logs the content of each OPPO push data message after DataMessageCallbackService has processed
 * it.
 */
package com.solvivik.smart.um;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.solvivik.smart.utils.LgUtil;

public class OppoAppPushMessageService extends DataMessageCallbackService {

  /**
   * Android creates services through a public no-argument constructor.
   */
  public OppoAppPushMessageService() {
  }

  @Override
  public void processMessage(Context context, DataMessage dataMessage) {
    super.processMessage(context, dataMessage);
    LgUtil.logDebug(
            "oppo OppoAppPushMessageService: " + dataMessage.getContent());
  }
}
