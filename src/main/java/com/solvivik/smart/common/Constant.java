package com.solvivik.smart.common;

/**
 * Keys of the app's stored preferences and intent extras, and the app server's settings.
 */
public class Constant {

    /** Base URL of the app's REST server: the setting "app.api.baseUrl", by default this machine. */
    public static String apiBaseUrl = System.getProperty("app.api.baseUrl", "http://127.0.0.1:8089/");

    /** Address of the SIM-card platform: the setting "telecom.api.url", by default this machine. */
    public static String telecomApiUrl = System.getProperty("telecom.api.url", "http://127.0.0.1:8089/");

    /** Response codes after which the server wants the user signed in again. */
    public static final String appCode = "401";
    public static final String featureCode = "403";

    /** True while a doorbell call screen is switching; repeated calls are then ignored. */
    public static boolean switchFlag = false;

    public static final String type = "type";
    public static final String uid = "uid";
    public static final String TOKEN = "token";
    public static final String userToken = "userToken";
    public static final String userBean = "userBean";
    public static final String registerUserBean = "registerUserBean";
    public static final String userNickName = "userNickName";
    public static final String scanToken = "scanToken";
    public static final String homeSize = "homeSize";
    public static final String menuData = "menuData";
    public static final String role = "role";
    public static final String accountRole = "accountRole";
    public static final String memberId = "memberId";
    public static final String memberUid = "memberUid";
    public static final String memberName = "memberName";
    public static final String memberHead = "memberHead";
    public static final String memberAccount = "memberAccount";
    public static final String callSwitchStatus = "callSwitchStatus";
    public static final String adSwitchStatus = "adSwitchStatus";
    public static final String adPlayTime = "adPlayTime";
    public static final String cardInfoType = "cardInfoType";
    public static final String doorBellOpen = "doorBellOpen";
    public static final String doorBellError = "doorBellError";
    public static final String doorBellMessageId = "doorBellMessageId";
    public static final String doorBellMsgType = "doorBellMsgType";
    public static final String doorBellMsgTime = "doorBellMsgTime";
    public static final String offlineDoorBellMessageId = "offlineDoorBellMessageId";
    public static final String OFFLINE_DOOR_BELL_MESSAGEID = "OFFLINE_DOOR_BELL_MESSAGEID";
    public static final String IS_NOT_AVAILABLE = "IS_NOT_AVAILABLE";
    public static final String NETWORK_TYPE = "NETWORK_TYPE";
    public static final String NETWORK_CHANGED = "NETWORK_CHANGED";
}
