package com.solvivik.smart.common;

import java.util.UUID;

/**
 * App-wide values set at run time: the manifest's meta-data, the signed-in device account and
 * the app server's signing keys (settings "app.api.key" and "app.api.secret").
 */
public class Constants {

    /** Which connection flavour of the app runs; the screens vary a few details by it. */
    public static int connectMode = 0;
    public static int PLATFORM_TYPE = 0;

    public static boolean statusBarDarkFont = true;
    public static boolean isDarkFont = false;
    public static boolean enabled = true;

    public static String miAppId;
    public static String miAppSecret;
    public static int multiChannelId;

    /** The user's account on the app server (user name and uuid), set after sign-in. */
    public static String deviceId = "";
    public static String deviceName = "";
    /** The chat websocket's session host. */
    public static String deviceMac = "";

    public static String encryptKey = System.getProperty("app.api.key", "smartapp");
    /** AES key of request and response bodies: 16 characters. */
    public static String encryptSecret = System.getProperty("app.api.secret", "0123456789abcdef");

    public static final UUID deviceInfoServiceUuid = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID customServiceUuid = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID clientConfigDescriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
