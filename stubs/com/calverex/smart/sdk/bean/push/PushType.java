// Stand-in for the vendor home SDK: the kinds of push the user can switch on or off.
package com.calverex.smart.sdk.bean.push;

public enum PushType {
    PUSH_ALARM, PUSH_FAMILY, PUSH_NOTIFY, PUSH_MARKETING, PUSH_ALARM_SYSTEM, PUSH_ALARM_PHONE, PUSH_ALARM_SMS, PUSH_TYPE_MESSAGE
}
