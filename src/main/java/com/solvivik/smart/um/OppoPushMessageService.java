/*
 * Logs the content of each OPPO push data message after CompatibleDataMessageCallbackService has
 * processed it, in the same way as OppoAppPushMessageService.
 */
package com.solvivik.smart.um;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.solvivik.smart.utils.LgUtil;

public class OppoPushMessageService extends CompatibleDataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        LgUtil.logDebug("oppo OppoPushMessageService: " + dataMessage.getContent());
    }
}
