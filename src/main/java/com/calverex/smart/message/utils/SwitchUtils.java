/*
 * Reads and writes notification switches kept in preferences, one key per switch, and each setter
 * pairs with the getter that reads the same key. Switches read as on until they are first written.
 * The two enable flags for SMS and phone read as off until then.
 */
package com.calverex.smart.message.utils;

import com.calverex.smart.android.base.utils.PreferencesUtil;

/**
 * 开关工具类
 */
public class SwitchUtils {
    //============================SET===========================================START
    public static void setAlarmSwitch(boolean value){
        // The main alarm switch has its own key, separate from the key written by
        // setAlarmSystemSwitch.
        PreferencesUtil.set("nodisturb_switch_main_alarm", value);
    }

    public static void setFamilySwitch(boolean value){
        PreferencesUtil.set("nodisturb_switch_family", value);
    }

    public static void setNotifySwitch(boolean value){
        PreferencesUtil.set("nodisturb_switch_notify", value);
    }


    public static void setAlarmSystemSwitch(boolean value){
        PreferencesUtil.set("nodisturb_switch_alarm", value);
    }

    public static void setAlarmSMSSwitch(boolean value){
        PreferencesUtil.set("nodisturb_switch_alarm_sms", value);
    }

    /**
     * Enable flags are stored apart from their matching switches, so a switch and its enable flag
     * can hold different values.
     */
    public static void setAlarmSMSEnable(boolean value){
        PreferencesUtil.set("nodisturb_alarm_sms_enable", value);
    }


    public static void setAlarmPhoneSwitch(boolean value){
        PreferencesUtil.set("nodisturb_switch_alarm_phone", value);
    }

    public static void setAlarmPhoneEnable(boolean value){
        PreferencesUtil.set("nodisturb_alarm_phone_enable", value);
    }

    //============================SET===========================================END

    //============================IS===========================================START
    public static Boolean isAlarmSwitch(){
        // The value is returned boxed, and the default of true applies only while the key has
        // never been written.
        return PreferencesUtil.getBoolean("nodisturb_switch_main_alarm", true);
    }

    public static Boolean isFamilySwitch(){
        return PreferencesUtil.getBoolean("nodisturb_switch_family", true);
    }

    public static Boolean isNotifySwitch(){
        return PreferencesUtil.getBoolean("nodisturb_switch_notify", true);
    }


    public static Boolean isAlarmSystemSwitch(){
        return PreferencesUtil.getBoolean("nodisturb_switch_alarm", true);
    }

    public static Boolean isAlarmSMSSwitch(){
        return PreferencesUtil.getBoolean("nodisturb_switch_alarm_sms", true);
    }

    public static Boolean isAlarmSMSEnable(){
        // Defaults to false, unlike the switch getters, so SMS reads as not enabled until
        // setAlarmSMSEnable stores a value.
        return PreferencesUtil.getBoolean("nodisturb_alarm_sms_enable", false);
    }


    public static Boolean isAlarmPhoneSwitch(){
        return PreferencesUtil.getBoolean("nodisturb_switch_alarm_phone", true);
    }

    public static Boolean isAlarmPhoneEnable(){
        return PreferencesUtil.getBoolean("nodisturb_alarm_phone_enable", false);
    }
    //============================IS===========================================END
}
