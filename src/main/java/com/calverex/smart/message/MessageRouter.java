/*
 * Holds the string keys used to route to the message center, message details and push setting
 * screens.
 */
package com.calverex.smart.message;

public class MessageRouter {

    public static final String ACTIVITY_MESSAGE_CENTER = "messageCenter";

    public static final String ACTIVITY_MESSAGE_DETAILS = "message_details";

    public static final String ACTIVITY_PUSH_SETTING = "push_setting";

}
