/*
 * Receives Xiaomi push callbacks. It keeps the latest registration id, alias, topic, user account
 * and accept times in instance fields, re-posts ordinary notifications through LinNotify, and
 * sends clicks that carry a mi_link extra to an activity. A successful register in onCommandResult
 * forwards the registration id to the home SDK's push service under channel "mi" and reports the
 * result through PushHelper.setStatus; onReceiveRegisterResult only stores the id.
 */
package com.solvivik.smart.um;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.LinNotify;

import java.util.List;

public class MIPushMessageReceiver extends PushMessageReceiver {

  /**
   * Holds the registration id from the last successful register result.
   */
  private String mRegId;
  private long mResultCode = -1;
  private String mReason;
  private String mCommand;
  private String mMessage;
  private String mTopic;
  private String mAlias;
  private String mUserAccount;
  private String mStartTime;
  private String mEndTime;

  /**
   * 接收服务器发来的透传消息
   */
  @Override
  public void onReceivePassThroughMessage(
          Context context,
          MiPushMessage message
  ) {
    LgUtil.logInfo(
            "mi push onReceivePassThroughMessage ---> " + message.toString()
    );
    // Records the first non-empty value among topic, alias and user account, in that order; the
    // other two keep their previous values.
    mMessage = message.getContent();
    if (!TextUtils.isEmpty(message.getTopic())) {
      mTopic = message.getTopic();
    } else if (!TextUtils.isEmpty(message.getAlias())) {
      mAlias = message.getAlias();
    } else if (!TextUtils.isEmpty(message.getUserAccount())) {
      mUserAccount = message.getUserAccount();
    }
  }

  /**
   * 通知栏消息到达: 非门铃消息由本地通知重新展示
   */
  @Override
  public void onNotificationMessageArrived(
          Context context,
          MiPushMessage message
  ) {
    // A notification missing a title or description is not re-posted, but the fields below are
    // still updated.
    if (!TextUtils.isEmpty(message.getTitle()) &&
            !TextUtils.isEmpty(message.getDescription())
    ) {
      LgUtil.logDebug(
              "mi push ---> 收到通知 Message ---> " + message.toString()
      );
      // The class is looked up by name, so a missing class is only logged, and the resulting null
      // cls is still passed to the notification.
      Class cls = null;
      try {
        cls = Class.forName(
                "com.calverex.smart.message.base.activity" +
                        ".message.MessageContainerActivity");
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      }
      // Messages whose extras mention ac_doorbell keep the system notification. All others have it
      // cleared by notify id and replaced with a local notification that uses the same title and
      // description.
      if (TextUtils.isEmpty(message.getExtra().toString())
              || !message.getExtra().toString().contains(
              "ac_doorbell")) {
        MiPushClient.clearNotification(context,
                message.getNotifyId());
        LinNotify.showSimpleNotification(context,
                message.getTitle(), message.getDescription(),
                cls);
      }
    }
    mMessage = message.getContent();
    if (!TextUtils.isEmpty(message.getTopic())) {
      mTopic = message.getTopic();
    } else if (!TextUtils.isEmpty(message.getAlias())) {
      mAlias = message.getAlias();
    } else if (!TextUtils.isEmpty(message.getUserAccount())) {
      mUserAccount = message.getUserAccount();
    }
  }

  /**
   * 接收服务器发来的通知栏消息（用户点击通知栏）
   */
  @Override
  public void onNotificationMessageClicked(
          Context context, MiPushMessage message
  ) {
    LgUtil.logInfo("mi push message click, message ---> " + message.toString());
    // A click starts an activity only when it carries a non-empty mi_link extra.
    String miCustomMsg = message.getExtra().get("mi_link");
    if (!TextUtils.isEmpty(miCustomMsg)) {
      LgUtil.logDebug("custom message: " + miCustomMsg);
      try {
        Class homeActivityCls = Class.forName("com.solvivik" +
                ".smart.user.ChangeLangueActivity");
        Intent intent = new Intent(context, homeActivityCls);
        // This flag is required to start an activity from a receiver's non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mi_link", miCustomMsg);
        context.startActivity(intent);
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 异步接收客户端向服务器发送命令后的返回结果
   */
  @Override
  public void onCommandResult(
          Context context,
          MiPushCommandMessage miPushCommandMessage
  ) {
    String command = miPushCommandMessage.getCommand();
    List<String> arguments =
            miPushCommandMessage.getCommandArguments();
    // Missing argument positions give null instead of throwing.
    String cmdArg1 = ((arguments != null && arguments.size() > 0) ?
            arguments.get(0) : null);
    String cmdArg2 = ((arguments != null && arguments.size() > 1) ?
            arguments.get(1) : null);
    if ("register".equals(command)) {
      // Result code 0 means success; for every command below, any other code leaves the state
      // unchanged.
      if (miPushCommandMessage.getResultCode() == 0L) {
        mRegId = cmdArg1;
        LgUtil.logWarn("mi push regid: " + mRegId);
        // Registers the id with the home SDK's push service under channel "mi"; both the success
        // and failure callbacks set PushHelper status text and log the result.
        ThingHomeSdk.getPushInstance().registerDevice(
                mRegId,
                "mi",
                new IResultCallback() {
                  @Override
                  public void onError(String code, String error) {
                    PushHelper.setStatus(
                            "推送服务注册到涂鸦失败 s = " +
                                    code + ", s1 = " + error);
                    LgUtil.logInfo(
                            "mi push register device failed ---> " +
                                    code + "   " +
                                    error
                    );
                  }

                  @Override
                  public void onSuccess() {
                    PushHelper.setStatus("推送服务注册到涂鸦成功");
                    LgUtil.logDebug(
                            "---- mi push register device to tuya success --");
                  }
                });
      }
    } else if ("set-alias".equals(command)) {
      if (miPushCommandMessage.getResultCode() == 0L) {
        mAlias = cmdArg1;
      }
    } else if ("unset-alias".equals(command)) {
      if (miPushCommandMessage.getResultCode() == 0L) {
        mAlias = cmdArg1;
      }
    } else if ("subscribe-topic".equals(command)) {
      if (miPushCommandMessage.getResultCode() == 0L) {
        mTopic = cmdArg1;
      }
    } else if ("unsubscibe-topic".equals(command)) {
      if (miPushCommandMessage.getResultCode() == 0L) {
        mTopic = cmdArg1;
      }
    } else if ("accept-time".equals(command)) {
      // accept-time stores its first argument as the start and its second as the end.
      if (miPushCommandMessage.getResultCode() == 0L) {
        mStartTime = cmdArg1;
        mEndTime = cmdArg2;
      }
    }
  }

  /**
   * 接收客户端向服务器发送注册命令后的返回结果
   */
  @Override
  public void onReceiveRegisterResult(
          Context context,
          MiPushCommandMessage miPushCommandMessage
  ) {
    String command = miPushCommandMessage.getCommand();
    List<String> arguments =
            miPushCommandMessage.getCommandArguments();
    String cmdArg1 = ((arguments != null && arguments.size() > 0) ?
            arguments.get(0) : null);
    String cmdArg2 = ((arguments != null && arguments.size() > 1) ?
            arguments.get(1) : null);
    // Unlike onCommandResult, a successful register here only stores the id and does not send it
    // to the home SDK.
    if ("register".equals(command)) {
      if (miPushCommandMessage.getResultCode() == 0L) {
        mRegId = cmdArg1;
      }
    }
  }
}
